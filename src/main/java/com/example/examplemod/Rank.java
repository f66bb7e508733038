/*
 * Defines two ranks, each with the display name used in replies such as "Rank Assistant given to
 * bob."
 */
package com.example.examplemod;

public enum Rank {
	MAYOR("Mayor"), ASSISTANT("Assistant");

	private final String rankName;

	Rank(String rankName) {
		this.rankName = rankName;
	}

	public String getRankName() {
		return rankName;
	}
}
