package cn.pelvovio.worker.entity;

/**
 * 工作详情中的一行：标题与说明
 */
public class WorkDetailInfo {
    private String title;
    private String content;

    public WorkDetailInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
