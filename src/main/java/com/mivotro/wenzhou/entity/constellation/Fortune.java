/*
 * Holds a name and five further String values, each with a plain getter and setter. Only the
 * default constructor exists, so every field stays null until set.
 */
package com.mivotro.wenzhou.entity.constellation;

public class Fortune {

	private String name;
	/**
	 * Like the other fields, this is kept as raw text; nothing here parses it or checks its range.
	 */
	private String zongHeShu;
	private String aiQingShu;
	private String gongZuoShu;
	private String liCaiShu;
	private String tiXing;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getZongHeShu() {
		return zongHeShu;
	}
	public void setZongHeShu(String zongHeShu) {
		this.zongHeShu = zongHeShu;
	}
	public String getAiQingShu() {
		return aiQingShu;
	}
	public void setAiQingShu(String aiQingShu) {
		this.aiQingShu = aiQingShu;
	}
	public String getGongZuoShu() {
		return gongZuoShu;
	}
	public void setGongZuoShu(String gongZuoShu) {
		this.gongZuoShu = gongZuoShu;
	}
	public String getLiCaiShu() {
		return liCaiShu;
	}
	public void setLiCaiShu(String liCaiShu) {
		this.liCaiShu = liCaiShu;
	}
	public String getTiXing() {
		return tiXing;
	}
	public void setTiXing(String tiXing) {
		this.tiXing = tiXing;
	}
	
	
}
