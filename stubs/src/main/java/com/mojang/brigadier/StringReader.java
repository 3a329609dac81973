// Stand-in for Mojang's library's StringReader, written from this project's calls (not the maker's code).
package com.mojang.brigadier;

public class StringReader {
}
