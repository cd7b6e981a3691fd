// Stand-in for the host's brigadier command context: the source that ran the command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
    public S getSource() { return source; }
}
