/*
 * Converts beans that implement JsonSerializable to and from JSON, with a "CLASSNAME" field that
 * says which bean type a JSON object holds. parseBean and toJson map between those names and bean
 * classes, and the bean's own readJson or writeJson fills in the rest. The opt helpers read one
 * field leniently, returning the default when the key is missing or JSON null, or when the value
 * will not parse.
 */
package cn.ralvonex.util;

import cn.ralvonex.model.ArticleBlock;
import cn.ralvonex.model.Blog;
import cn.ralvonex.model.Book;
import cn.ralvonex.model.Chapter;
import cn.ralvonex.model.JsonSerializable;
import cn.ralvonex.model.Post2;
import cn.ralvonex.model.Reply;
import cn.ralvonex.model.Topic;
import cn.ralvonex.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

  public static int optInt(JSONObject jo, String key, int defaultValue) {
    Object value = null;
    try {
      // Missing keys and JSON null return the default at once; other values are read through
      // toString, so the number 42 and the string "42" give the same result.
      if(jo.has(key) && !jo.isNull(key)) {
        value = jo.get(key);
      } else {
        return defaultValue;
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
    int result = defaultValue;
    if(value != null) {
      try {
        // A value that does not parse keeps the default; for example 3.5 becomes "3.5", which
        // parseInt rejects, so the default is returned.
        result = Integer.parseInt(value.toString());
      } catch(Exception e) {
      }
    }
    return result;
  }

  public static long optLong(JSONObject jo, String key, long defaultValue) {
    Object value = null;
    try {
      if(jo.has(key) && !jo.isNull(key)) {
        value = jo.get(key);
      } else {
        return defaultValue;
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
    long result = defaultValue;
    if(value != null) {
      try {
        result = Long.parseLong(value.toString());
      } catch(Exception e) {
      }
    }
    return result;
  }

  public static JsonSerializable parseBean(String json, int columnType, int contentType)
      throws JSONException {
    JsonSerializable bean = null;
    JSONObject jo = new JSONObject(json);
    // getString throws JSONException when CLASSNAME is absent, so the column and content fallback
    // below is reached only for a name it does not recognize.
    String className = jo.getString("CLASSNAME");
    if(className != null) {
      if("cn.ralvonex.bo.Book".equals(className))
        bean = new Book();
      else if("cn.ralvonex.bo.Chapter".equals(className))
        bean = new Chapter();
      else if("cn.ralvonex.bo.ForumNotePageList".equals(className))
        bean = new Post2();
      else if("cn.ralvonex.bo.NoteContent".equals(className))
        bean = new Reply();
      else if("cn.ralvonex.bo.NoteContentList".equals(className))
        bean = new Topic();
      else if("cn.ralvonex.bo.BlogContentList".equals(className))
        bean = new Blog();
      else if("cn.ralvonex.bo.User".equals(className))
        bean = new UserAccount();
      if(bean == null) {
        // The fallback runs only when both hints are zero or more, so fromJson's -1 values skip
        // it. It chooses by column type: 0 gives Post2 for content 0 or Topic for content 1, 1
        // gives Topic, 2 gives Book for content 0 or Chapter for content 1, and 5 gives
        // ArticleBlock.
        if(columnType >= 0 && contentType >= 0) {
          if(columnType == 0) {
            if(contentType == 0)
              bean = new Post2();
            else if(contentType == 1)
              bean = new Topic();
          } else if(columnType == 1)
            bean = new Topic();
          else if(columnType == 2) {
            if(contentType == 0)
              bean = new Book();
            else if(contentType == 1)
              bean = new Chapter();
          } else if(columnType == 5)
            bean = new ArticleBlock();
        }
      }
      // Any combination left unmatched ends in UnsupportedOperationException rather than a null
      // result.
      if(bean != null)
        bean.readJson(jo);
      else
        throw new UnsupportedOperationException("not supported");
    }
    return bean;
  }

  /**
   * If beanClass cannot be instantiated or readJson fails, falls back to CLASSNAME dispatch with no
   * column hints.
   */
  public static JsonSerializable fromJson(String json, Class beanClass) throws JSONException {
    try {
      // A JSON syntax error here is also caught, and parseBean then parses the same text again and
      // throws JSONException itself.
      JsonSerializable bean = (JsonSerializable) beanClass.newInstance();
      JSONObject jo = new JSONObject(json);
      bean.readJson(jo);
      return bean;
    } catch(Exception e) {
      e.printStackTrace();
    }
    return parseBean(json, -1, -1);
  }

  public static Double optDouble(JSONObject jo, String key, Double defaultValue) {
    Object value = null;
    try {
      if(jo.has(key) && !jo.isNull(key)) {
        value = jo.get(key);
      } else {
        return defaultValue;
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
    Double result = defaultValue;
    if(value != null) {
      try {
        result = Double.parseDouble(value.toString());
      } catch(Exception e) {
      }
    }
    return result;
  }

  /**
   * The first instanceof that matches sets CLASSNAME. The name written for ArticleBlock is not one
   * parseBean maps back, so reading it again depends on column type 5.
   */
  public static String toJson(JsonSerializable bean) throws JSONException {
    String className = null;
    if(bean instanceof Book)
      className = "cn.ralvonex.bo.Book";
    else if(bean instanceof Chapter)
      className = "cn.ralvonex.bo.Chapter";
    else if(bean instanceof Post2)
      className = "cn.ralvonex.bo.ForumNotePageList";
    else if(bean instanceof Reply)
      className = "cn.ralvonex.bo.NoteContent";
    else if(bean instanceof Topic)
      className = "cn.ralvonex.bo.NoteContentList";
    else if(bean instanceof UserAccount)
      className = "cn.ralvonex.bo.User";
    else if(bean instanceof Blog)// 博客
      className = "cn.ralvonex.bo.BlogContentList";
    else if(bean instanceof ArticleBlock)
      className = "cn.ralvonex.bo.ConlumnInfo";

    if(className != null) {
      JSONObject jo = new JSONObject();
      jo.put("CLASSNAME", className);
      bean.writeJson(jo);
      return jo.toString();
    } else
      throw new UnsupportedOperationException("not supported");
  }

  public static String optString(JSONObject jo, String key, String defaultValue) {
    Object value = null;
    try {
      if(jo.has(key) && !jo.isNull(key)) {
        value = jo.get(key);
      } else {
        return defaultValue;
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
    String result = defaultValue;
    if(value != null) {
      // Any JSON type is turned into text; for example the number 5 becomes "5".
      result = value.toString();
    }
    return result;
  }

  public static boolean optBoolean(JSONObject jo, String key, boolean defaultValue) {
    Object value = null;
    try {
      if(jo.has(key) && !jo.isNull(key)) {
        value = jo.get(key);
      } else {
        return defaultValue;
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
    boolean result = defaultValue;
    if(value != null) {
      try {
        // parseBoolean never throws and returns false for anything other than "true" in any case,
        // so "1" gives false, not the default.
        result = Boolean.parseBoolean(value.toString());
      } catch(Exception e) {
      }
    }
    return result;
  }
}
