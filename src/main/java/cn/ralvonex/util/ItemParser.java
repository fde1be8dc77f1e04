/*
 * Rebuilds model objects from stored records whose kind is given by a small integer and whose ids
 * sit in an ampersand-joined key=value string. parseNoteRecord reads the kind from
 * FileRecord.getStatus, and parseHistoryRecord reads it from Post.getReplyCount. Each branch
 * splits the content on '&', strips the expected key prefix from each part by position, and parses
 * numeric ids with NumberUtils.parseIntSafe. Both return null for a kind with no branch, and
 * buildNoteQuery writes the two-part form that the note branches read.
 */
package cn.ralvonex.util;

import cn.ralvonex.model.BaseArticle;
import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.BlogPostId;
import cn.ralvonex.model.Book;
import cn.ralvonex.model.Category;
import cn.ralvonex.model.ColumnArticle;
import cn.ralvonex.model.EventNotice;
import cn.ralvonex.model.FileRecord;
import cn.ralvonex.model.Note;
import cn.ralvonex.model.Post;

public class ItemParser {

  public static BaseArticle parseNoteRecord(FileRecord record) {
    // Kinds 6 and 0 share one layout: part 0 is the category id, kept as text, and part 1 is the
    // note id; author and category name come from the record's own fields.
    if (record.getStatus() == 6) {
      EventNotice note = new EventNotice();
      note.setTitle(record.getTitle());
      // Parts are read by index, not by key, so the content must hold at least two '&'-separated
      // parts in this order or the array access fails; "categoryId=abc&noteId=12" gives category
      // "abc" and note id 12.
      String[] params = record.getContent().split("&");
      note.setCategoryId(params[0].replace("categoryId=", ""));
      note.setNoteId(NumberUtils.parseIntSafe(params[1].replace("noteId=", "")));
      note.setAuthor(record.getAuthorName());
      note.setCategoryName(record.getSummary());
      return note;
    } else if (record.getStatus() == 0) {
      Note note = new Note();
      note.setTitle(record.getTitle());
      String[] params = record.getContent().split("&");
      note.setCategoryId(params[0].replace("categoryId=", ""));
      note.setNoteId(NumberUtils.parseIntSafe(params[1].replace("noteId=", "")));
      note.setAuthor(record.getAuthorName());
      note.setCategoryName(record.getSummary());
      return note;
    } else if (record.getStatus() == 1) {
      BlogPostId blogPostId = new BlogPostId();
      blogPostId.setTitle(record.getTitle());
      String[] params = record.getContent().split("&");
      blogPostId.setBlogId(NumberUtils.parseIntSafe(params[0].replace("blogId=", "")));
      blogPostId.setPostId(NumberUtils.parseIntSafe(params[1].replace("articleId=", "")));
      blogPostId.setAuthor(record.getAuthorName());
      return blogPostId;
    } else if (record.getStatus() == 2) {
      Book book = new Book();
      // Kind 2 content is one part, so "bookId=7" becomes book id 7; the book is also marked as a
      // favorite.
      book.setBookId(NumberUtils.parseIntSafe(record.getContent().replace("bookId=", "")));
      book.setTitle(record.getTitle());
      book.setFavorite(true);
      book.setAuthor(record.getAuthorName());
      return book;
    } else if (record.getStatus() == 5) {
      ColumnArticle note = new ColumnArticle();
      note.setTitle(record.getTitle());
      String[] params = record.getContent().split("&");
      // Kind 5 needs at least seven parts read by index: section id, article id, honor, head
      // picture, time at index 5 and url at index 6; index 4 is not read, and the author comes
      // from the record instead.
      note.setSectionId(NumberUtils.parseIntSafe(params[0].replace("sectionId=", "")));
      note.setArticleId(NumberUtils.parseIntSafe(params[1].replace("articleId=", "")));
      note.setHonor(params[2].replace("honor=", ""));
      note.setHeaderPic(params[3].replace("headPic=", ""));
      note.setAuthorName(record.getAuthorName());
      note.setPublishTime(params[5].replace("time=", ""));
      note.setXinzhiUrl(params[6].replace("url=", ""));
      return note;
    }
    return null;
  }

  public static BaseBean parseHistoryRecord(Post post) {
    // Handles the same kinds as parseNoteRecord but keyed on the reply count, plus kind 3 for
    // categories; the note kinds may carry an optional third "author=" part.
    if (post.getReplyCount() == 6) {
      EventNotice note = new EventNotice();
      note.setTitle(post.getTitle());
      String[] params = post.getContent().split("&");
      note.setCategoryId(params[0].replace("categoryId=", ""));
      note.setNoteId(NumberUtils.parseIntSafe(params[1].replace("noteId=", "")));
      // The third part is optional: "categoryId=abc&noteId=12" leaves the author unset, while
      // adding "&author=x" sets it to "x".
      if (params.length > 2) {
        note.setAuthor(params[2].replace("author=", ""));
      }
      note.setCategoryName(post.getSummary());

      return note;
    } else if (post.getReplyCount() == 0) {
      Note note = new Note();
      note.setTitle(post.getTitle());
      String[] params = post.getContent().split("&");
      note.setCategoryId(params[0].replace("categoryId=", ""));
      note.setNoteId(NumberUtils.parseIntSafe(params[1].replace("noteId=", "")));
      if (params.length > 2) {
        note.setAuthor(params[2].replace("author=", ""));
      }
      note.setCategoryName(post.getSummary());
      return note;
    } else if (post.getReplyCount() == 1) {
      BlogPostId blogPostId = new BlogPostId();
      blogPostId.setTitle(post.getTitle());
      String[] params = post.getContent().split("&");
      blogPostId.setBlogId(NumberUtils.parseIntSafe(params[0].replace("blogId=", "")));
      blogPostId.setPostId(NumberUtils.parseIntSafe(params[1].replace("articleId=", "")));
      blogPostId.setAuthor(post.getAuthorName());
      return blogPostId;
    } else if (post.getReplyCount() == 3) {
      Category category = new Category();
      // Kind 3 content is one "moduleId=..." part, and its value is kept as text for the category
      // id.
      category.setId(post.getContent().replace("moduleId=", ""));
      category.setName(post.getTitle());
      return category;
    } else if (post.getReplyCount() == 2) {
      Book book = new Book();
      book.setBookId(NumberUtils.parseIntSafe(post.getContent().replace("bookId=", "")));
      book.setTitle(post.getTitle());
      book.setFavorite(true);
      book.setAuthor(post.getAuthorName());
      return book;
    } else if (post.getReplyCount() == 5) {
      ColumnArticle note = new ColumnArticle();
      note.setTitle(post.getTitle());
      String[] params = post.getContent().split("&");
      note.setSectionId(NumberUtils.parseIntSafe(params[0].replace("sectionId=", "")));
      note.setArticleId(NumberUtils.parseIntSafe(params[1].replace("articleId=", "")));
      note.setHonor(params[2].replace("honor=", ""));
      note.setHeaderPic(params[3].replace("headPic=", ""));
      // Unlike parseNoteRecord, the author here comes from the content's index-4 part rather than
      // from the post's author field.
      note.setAuthorName(params[4].replace("author=", ""));
      note.setPublishTime(params[5].replace("time=", ""));
      note.setXinzhiUrl(params[6].replace("url=", ""));
      return note;
    }
    return null;
  }

  /**
   * Builds the two-param form read by the 0 and 6 branches: ("abc", 12) gives
   * "categoryId=abc&noteId=12".
   */
  public static String buildNoteQuery(String categoryId, int noteId) {
    return "categoryId=" + categoryId + "&noteId=" + noteId;
  }
}
