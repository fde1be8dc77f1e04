/*
 * Builds a Book from a book-detail response: create starts from an empty Book and fills it with
 * parseDetail rather than readJson, and parse returns that Book.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

final class BookDetailFactory implements ModelParser {
    public BookDetailFactory() {
    }

    public BaseBean create(JSONObject jsonobject) throws JSONException {
        Book book = new Book();
        book.parseDetail(jsonobject);
        return book;
    } // End of create.

    @Override
    public Object parse(JSONObject jsonobject) throws JSONException {
        return create(jsonobject);
    } // End of parse.
}
