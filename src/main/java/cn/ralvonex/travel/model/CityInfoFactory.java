/*
 * Builds CityInfo beans for ModelParser callers; parse simply forwards to create, which calls the
 * CityInfo JSON constructor.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * BaseBean factory.
 * 
 * 
 */
final class CityInfoFactory implements ModelParser {

	@Override
	public Object parse(JSONObject json) {
		return create(json);
	}

	public BaseBean create(JSONObject json) {
		return new CityInfo(json);
	}
}
