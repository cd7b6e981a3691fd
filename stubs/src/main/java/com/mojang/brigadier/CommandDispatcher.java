// Stand-in for the host's brigadier command dispatcher.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
