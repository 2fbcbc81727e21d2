/*
 * Plain data holder for one banner page, which the banner adapters read when they bind a page. The
 * one-argument constructor sets only the background drawable. The four-argument constructor sets
 * the title, content and top and bottom image ids, so each form leaves the other form's fields at
 * null or 0.
 */
package cn.galvilio.uikit.adapter;

public class BannerInfo {
    /**
     * banner的背景图的资源id
     */
    private int bgResourceId;
    /**
     * banner的文字
     */
    private String title;
    /**
     * Body text of the page; both banner adapters bind it into a text view.
     */
    private String content;

    /**
     * banner的显示的图片
     */
    private int ivTopResourceId;
    /**
     * Drawable id of the lower image; it stays 0 when the background-only constructor is used.
     */
    private int ivBottomResourceId;


    public BannerInfo(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public BannerInfo(String title, String content, int ivTopResourceId, int ivBottomResourceId) {
        this.title = title;
        this.content = content;
        this.ivTopResourceId = ivTopResourceId;
        this.ivBottomResourceId = ivBottomResourceId;
    }

    public int getBgResourceId() {
        return bgResourceId;
    }

    public String getContent() {
        return content;
    }

    public int getIvBottomResourceId() {
        return ivBottomResourceId;
    }

    public int getIvTopResourceId() {
        return ivTopResourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIvBottomResourceId(int ivBottomResourceId) {
        this.ivBottomResourceId = ivBottomResourceId;
    }

    public void setIvTopResourceId(int ivTopResourceId) {
        this.ivTopResourceId = ivTopResourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
