/*
 * Holds one environment's settings: an integer mode, a display title, and three base addresses for
 * API calls, images and H5 pages. The constructor sets all five together, and each can be replaced
 * later through its setter. The class is Serializable, so instances can be written and read with
 * Java object streams.
 */
package cn.pelvovio.worker.biz.framework;

import java.io.Serializable;

public class EnvMode implements Serializable {

    /**
     * Fixed at 1 so that serialized instances stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int mode;
    private String envTitle;
    private String apiUrl;
    private String imgUrl;
    private String h5Url;

    public EnvMode(int mode, String envTitle, String apiUrl, String imgUrl, String h5Url) {
        super();
        this.mode = mode;
        this.envTitle = envTitle;
        this.apiUrl = apiUrl;
        this.imgUrl = imgUrl;
        this.h5Url = h5Url;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getEnvTitle() {
        return envTitle;
    }

    public void setEnvTitle(String envTitle) {
        this.envTitle = envTitle;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }


}
