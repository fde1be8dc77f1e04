package cn.ralvonex.model;

/**
 * ModelParser
 */
public interface ModelParser extends JsonParser {

}
