/*
 * Display modes that NoteLayoutView and NoteImageLoader use to choose which URL to load, or
 * whether to load at all.
 */
package cn.ralvonex.note.image;

public enum ImageSize {
    NONE, SMALL, BIG, AUTO;
}
