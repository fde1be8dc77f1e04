package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.ModelParser;

/**
 * Builds an ArticleBo from the standard article format.
 */
final class ArticleCreator implements ModelParser {
    @Override
    public Object parse(JSONObject json) {
        ArticleBo articleBo = new ArticleBo();
        articleBo.readJson(json);
        return articleBo;
    }
}
