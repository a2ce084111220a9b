/*
 * Extends GameEntity with three lists for a game's detail: data rows, peak samples and
 * screenshots. Each is null until set, and its getter returns the same list object, not a copy.
 */
package com.velleto.entity.game;

import com.velleto.entity.GameEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GameDetailEntity extends GameEntity implements Serializable{

	private ArrayList<GameDataEntity> game_data;
	private ArrayList<PeakData> peak_data;
	private ArrayList<ScreenshotEntity> screenshots;

	public ArrayList<GameDataEntity> getGame_data() {
		return game_data;
	}

	public ArrayList<PeakData> getPeak_data() {
		return peak_data;
	}

	public ArrayList<ScreenshotEntity> getScreenshots() {
		return screenshots;
	}

	public void setGame_data(ArrayList<GameDataEntity> game_data) {
		this.game_data = game_data;
	}

	public void setPeak_data(ArrayList<PeakData> peak_data) {
		this.peak_data = peak_data;
	}

	public void setScreenshots(ArrayList<ScreenshotEntity> screenshots) {
		this.screenshots = screenshots;
	}

}
