/*
 * Mirrors fifteen R.id values as public int constants with the same names in app.touch, and holds
 * no other code.
 */
package app.touch;

import com.elrotro.R;

/**
 * Holds the view ids that the activities and fragments look up, each equal to its R.id from the
 * layouts, so the numbers always match the resource table packaged with the app.
 */
public final class ViewIds
{
    /**
     * AddNewsActivityTest clicks iv_done and iv_back and types into et_text. AddVideoActivityTest
     * uses the same iv_done together with et_url, et_title, et_date, tv_name, iv_preview and
     * btn_choose.
     */
    public static final int iv_done = R.id.iv_done;
    public static final int iv_back = R.id.iv_back;
    public static final int pb_add_news = R.id.pb_add_news;
    public static final int et_text = R.id.et_text;
    public static final int pb_add_video = R.id.pb_add_video;
    public static final int et_url = R.id.et_url;
    public static final int et_title = R.id.et_title;
    public static final int et_date = R.id.et_date;
    public static final int tv_name = R.id.tv_name;
    public static final int iv_preview = R.id.iv_preview;
    public static final int btn_choose = R.id.btn_choose;
    public static final int pb_news = R.id.pb_news;
    /**
     * rv_news and rv_videos are the lists that MainActivityTest finds on the two pager pages.
     */
    public static final int rv_news = R.id.rv_news;
    public static final int pb_videos = R.id.pb_videos;
    public static final int rv_videos = R.id.rv_videos;
}
