package cn.ralvonex.model;

/**
 * ObjectMerger
 */
public interface ObjectMerger extends JsonMerger {

}
