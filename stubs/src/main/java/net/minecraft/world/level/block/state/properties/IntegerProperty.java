// Stand-in for the host's integer block state property: the range of its values.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(int min, int max) {
}
