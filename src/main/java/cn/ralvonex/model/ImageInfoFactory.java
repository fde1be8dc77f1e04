/*
 * Adapts ImageInfo to ModelParser; parse delegates to create, which builds an ImageInfo from the
 * object.
 */
package cn.ralvonex.model;

import org.json.JSONObject;

final class ImageInfoFactory implements ModelParser {
	public ImageInfoFactory() {
	}

	public BaseBean create(JSONObject jsonobject) {
		return new ImageInfo(jsonobject);
	}

	@Override
	public Object parse(JSONObject jsonobject) {
		return create(jsonobject);
	}
}
