/*
 * Holds one page of a chapter's text along with book, chapter, paging and neighbouring-chapter
 * data, parsed once in the package-private constructor used by FACTORY; only the text is exposed,
 * through getContent.
 */
package cn.ralvonex.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.util.StringUtils;

public final class ChapterContent extends BaseBean {
	ChapterContent(JSONObject jsonObject) throws JSONException {
		parse(jsonObject);
	}

	private void parse(JSONObject jsonObject) throws JSONException {
		content = jsonObject.getString("chapterContent");
		bookId = jsonObject.getInt("bookId");
		bookName = jsonObject.getString("bookName");
		chapterId = jsonObject.getInt("chapterId");
		chapterName = jsonObject.getString("chapterName");
		previousChapterId = jsonObject.getString("previousChapterId");
		// nextChapterId is read as a string and converted only when non-empty, so an empty value
		// leaves it at 0; a non-numeric value makes Integer.parseInt throw NumberFormatException,
		// which is not a JSONException.
		String nextChapter = jsonObject.getString("nextChapterId");
		if(StringUtils.isNotEmpty(nextChapter)){
		    nextChapterId = Integer.parseInt(nextChapter);
		}
		pageLetter = jsonObject.getInt("pageLetter");
		chapterLetters = jsonObject.getInt("chapterLetters");
		chapterLetterTotal = jsonObject.getInt("chapterLetters");
		currentPage = jsonObject.getInt("curpage");
	}

	public String getContent() {
		return this.content;
	}

	private String content;
	private int bookId;
	private String bookName;
	private int chapterId;
	private String chapterName;
	private String previousChapterId;
	private int pageLetter;
	private int chapterLetters;
	private int chapterLetterTotal;
	private int currentPage;
	private int nextChapterId;
	public static final ModelParser FACTORY = new ChapterContentFactory();
}
