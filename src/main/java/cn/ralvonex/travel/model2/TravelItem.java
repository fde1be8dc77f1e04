/*
 * Grid cell model whose image resource id doubles as its id. It carries an optional, replaceable
 * payload for caller data.
 */
package cn.ralvonex.travel.model2;

import cn.ralvonex.travel.widget.GridItem;

public class TravelItem implements GridItem {

	private final String name;
	private final int id;
	private Object payload;

	public TravelItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int getImageResId() {
		return this.id;
	}

	public void setPayload(Object object) {
		this.payload = object;
	}

	@Override
	public String getTitle() {
		return name;
	}

	public Object getPayload() {
		return this.payload;
	}
}
