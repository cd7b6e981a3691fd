// Stand-in for the host's server player: where it stands.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public record ServerPlayer(BlockPos pos) {
    public BlockPos m_20183_() { return pos; }
}
