// Stand-in for Mojang's library's CommandSyntaxException, written from this project's calls (not the maker's code).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
