/*
 * Models one job posting as Gson reads it from JSON: place, category, texts, wages, reward amounts
 * and signup counts, each bound to its SerializedName key. Beyond plain accessors, it derives
 * three answers from the parsed state. Whether the posting is full comes from the three enroll
 * counts, whether the user has signed up comes from the enroll id, and whether it is a group task
 * comes from the group id. Missing numeric keys leave 0 and missing string keys leave null, and
 * these defaults decide how those three checks answer.
 */
package cn.pelvovio.worker.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id, cityId and sortId are kept as strings while groupID is an int, so the two kinds of id
     * cannot be compared directly.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("cityId")
    private String cityId;
    @Expose
    @SerializedName("cityName")
    private String cityName;
    @Expose
    @SerializedName("sortId")
    private String sortId;
    @Expose
    @SerializedName("sortName")
    private String sortName;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    /**
     * A single string kept as the server sends it; nothing here splits it into separate images.
     */
    @Expose
    @SerializedName("images")
    private String images;
    @Expose
    @SerializedName("jobCount")
    private int jobCount;
    @Expose
    @SerializedName("contactTel")
    private String contactTel;
    /**
     * Wages arrive as a string with a separate unit string, unlike the two reward amounts, which
     * are parsed as doubles.
     */
    @Expose
    @SerializedName("wages")
    private String wages;
    @Expose
    @SerializedName("wagesUnit")
    private String wagesUnit;
    @Expose
    @SerializedName("wagesExplain")
    private String wagesExplain;
    @Expose
    @SerializedName("workExplain")
    private String workExplain;
    @Expose
    @SerializedName("companyExplain")
    private String companyExplain;
    /**
     * A missing rewardEntry key leaves 0.0, as does a missing rewardRecommend key below.
     */
    @Expose
    @SerializedName("rewardEntry")
    private double rewardEntry;
    public double getRewardEntry() {
        return rewardEntry;
    }

    public void setRewardEntry(double rewardEntry) {
        this.rewardEntry = rewardEntry;
    }

    @Expose
    @SerializedName("rewardRecommend")
    private double rewardRecommend;

    public double getRewardRecommend() {
        return rewardRecommend;
    }

    public void setRewardRecommend(double rewardRecommend) {
        this.rewardRecommend = rewardRecommend;
    }

    /**
     * This count is added to groupEnrollCount in isFull, and the sum is compared against
     * enrollAllCount.
     */
    @Expose
    @SerializedName("enrollCount")
    private int enrollCount;

    public int getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        this.enrollCount = enrollCount;
    }

    /**
     * 检查 是否已经招聘完成
     */
    public boolean isFull() {
        // 7 own plus 3 group signups against 10 gives true, and so does 11 against 10. With all
        // three counts absent, 0 reaches 0 and the job reads as full.
        return (enrollCount + groupEnrollCount) >= enrollAllCount;
    }

    @Expose
    @SerializedName("enroll")
    private int enroll;

    public int getEnroll() {
        return enroll;
    }

    public void setEnroll(int enroll) {
        this.enroll = enroll;
    }

    /**
     * Signup id held as a string; hasEnroll treats the exact text 0 as no signup.
     */
    @Expose
    @SerializedName("enrollId")
    private String enrollId;

    /**
     * 是否已报名,是否报名的id
     */
    public boolean hasEnroll() {
        // Any value other than the exact text 0 counts as signed up, so 00 or 0 with a trailing
        // space would read as enrolled. A null enrollId, which is what Gson leaves when the key is
        // absent, throws NullPointerException because equals is called on the field itself.
        if (!enrollId.equals("0")) {
            return true;
        }
        return false;
    }

    public String getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    /**
     * 集团任务
     */
    @Expose
    @SerializedName("groupID")
    private int groupID;

    public boolean hasGroup() {
        // Any nonzero groupID, negative ones too, marks a group task. An absent key leaves 0, so
        // the method returns false.
        if (groupID != 0) {
            return true;
        }
        return false;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * jobCount is stored apart from the enroll counts and plays no part in isFull.
     */
    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getWages() {
        return wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }

    public String getWagesUnit() {
        return wagesUnit;
    }

    public void setWagesUnit(String wagesUnit) {
        this.wagesUnit = wagesUnit;
    }

    public String getWagesExplain() {
        return wagesExplain;
    }

    public void setWagesExplain(String wagesExplain) {
        this.wagesExplain = wagesExplain;
    }

    public String getWorkExplain() {
        return workExplain;
    }

    public void setWorkExplain(String workExplain) {
        this.workExplain = workExplain;
    }

    public String getCompanyExplain() {
        return companyExplain;
    }

    public void setCompanyExplain(String companyExplain) {
        this.companyExplain = companyExplain;
    }

    /**
     * Signups counted on the group side; isFull adds these to enrollCount.
     */
    @Expose
    @SerializedName("groupEnrollCount")
    private int groupEnrollCount;

    /**
     * 集团任务
     */
    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getGroupEnrollCount() {
        return groupEnrollCount;
    }

    public void setGroupEnrollCount(int groupEnrollCount) {
        this.groupEnrollCount = groupEnrollCount;
    }

    /**
     * Target number of signups that isFull compares the summed counts against. If only this key is
     * missing, it stays 0, and any posting whose counts are not negative reads as full.
     */
    @Expose
    @SerializedName("enrollAllCount")
    private int enrollAllCount;

    public int getEnrollAllCount() {
        return enrollAllCount;
    }

    public void setEnrollAllCount(int enrollAllCount) {
        this.enrollAllCount = enrollAllCount;
    }
}
