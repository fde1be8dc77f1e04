/*
 * Produces ArticleBo beans for ModelParser callers. create first builds an empty ArticleBo and
 * then fills it through parseUserFormat, so the returned bean is already populated.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

final class TravelItemFactory implements ModelParser {
    @Override
    public Object parse(JSONObject json) {
        return create(json);
    }

	public BaseBean create(JSONObject json) {
		ArticleBo articleBo = new ArticleBo();
		articleBo.parseUserFormat(json);
		return articleBo;
	}
}
