// Stand-in for Mojang's library's Property, written from this project's calls (not the maker's code).
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
    public Property(String name, String value) { this(name, value, null); }
}
