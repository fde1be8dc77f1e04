/*
 * Receives the grid position of an image tapped in ImageGridAdapter.
 */
package cn.ralvonex.travel.adapter;

public interface ImageClickCallback {

    void onImageClick(int position);
}
