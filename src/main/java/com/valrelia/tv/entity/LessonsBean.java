package com.valrelia.tv.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @Desc: <pre>
 * 课程表
 * </pre>
 */
@Table(name = "LessonsBean")
public class LessonsBean implements Serializable {
    //课程基本信息
    @Column(name = "id")
    private String id;
    @Column(name = "uuid")
    private String uuid;
    @Column(name = "name")
    private String name;
    @Column(name = "duration")
    private String duration;
    @Column(name = "is_free")
    private String is_free;
    @Column(name = "teacher")
    private String teacher;//教师id
    @Column(name = "video")
    private String video;//低清
    @Column(name = "high_video")
    private String high_video;//高清
    @Column(name = "path")
    private String path;//课程层级
    @Column(name = "class_id")
    private String class_id;//班级id
    /**
     * Gson fills this field from the JSON key csw_id, while the database column is named
     * is_chaosw.
     */
    @SerializedName("csw_id")
    @Column(name = "is_chaosw")
    private String is_chaosw;//是否有超思维资源
    @Column(name = "learned_duration")
    private String learned_duration;//已学习的时长
    @Column(name = "finished_time")
    private String finished_time;//结束时间
    @Column(name = "sort")
    private String sort;
    @Column(name = "teacherName")
    private String teacherName;
    /**
     * LessonDao sets this from the current user in each add and filters on it in its user-scoped
     * queries.
     */
    @Column(name = "user_id")
    private String user_id;

    @Column(name = "material_download")
    private String material_download;
    @Column(name = "class_name")
    private String class_name;//所属班级
    /**
     * Generated by the database, so it is separate from the lesson id; a newly built bean holds
     * the int default 0.
     */
    @Column(autoGen = true, isId = true, name = "key")
    private int key;//主键ID
    private String Title;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private int parent;


    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }


    @Column(name = "videopath")
    private String videopath;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    /**
     * Not annotated, so selection state is lost when a bean is reloaded from the table.
     */
    private int isCheck;
    @Column(name = "ismaterialdownload")
    private int ismaterialdownload;
    @Column(name = "isvideodownload")
    private int isvideodownload;

    public int getIsmaterialdownload() {
        return ismaterialdownload;
    }

    public void setIsmaterialdownload(int ismaterialdownload) {
        this.ismaterialdownload = ismaterialdownload;
    }

    public int getIsvideodownload() {
        return isvideodownload;
    }

    public void setIsvideodownload(int isvideodownload) {
        this.isvideodownload = isvideodownload;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMaterial_download() {
        return material_download;
    }

    public void setMaterial_download(String material_download) {
        this.material_download = material_download;
    }

    public String getLearned_duration() {
        // Returns "0" when nothing is recorded; when fewer than 10 units remain it reports the
        // full duration, e.g. duration 600 with learned 595 gives 600, learned 500 gives 500, and
        // learned 700 gives 600 because the difference is negative.
        if (TextUtils.isEmpty(learned_duration)) {
            return "0";
        }else if(TextUtils.isEmpty(getDuration())){
            return "0";
        } else if (Long.parseLong(getDuration()) - Long.parseLong(learned_duration) < 10) {
            return getDuration();
        }
        return learned_duration;
    }

    public void setLearned_duration(String learned_duration) {
        this.learned_duration = learned_duration;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getDuration() {
        // A null or empty duration reads as "0", so the parse in getLearned_duration gets a number
        // instead of an empty value.
        return TextUtils.isEmpty(duration) ? "0" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getHigh_video() {
        return high_video;
    }

    public void setHigh_video(String high_video) {
        this.high_video = high_video;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }


    //是否是超思维课程 需要打开超思维  是为1 否为0

    public String getIs_chaosw() {
        // Only an exact "0" gives "0"; null or any other value gives "1".
        String csw_id;
        if ("0".equals(is_chaosw))
            csw_id = "0";
        else
            csw_id = "1";

        return csw_id;
    }


    public void setIs_chaosw(String is_chaosw) {
        this.is_chaosw = is_chaosw;
    }


    @Override
    public boolean equals(Object obj) {
       // Two lessons are equal when their id strings match, with two null ids also counting as
       // equal; the stored key plays no part.
       if(obj!=null&&obj instanceof LessonsBean){
           return StringUtils.equals(getId(),((LessonsBean) obj).getId());
       }else{
           // Any other object, or null, falls back to identity comparison.
           return super.equals(obj);
       }
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Kept only in memory like isCheck; ismaterialdownload and isvideodownload are the stored
     * download flags.
     */
    private int isDownload;

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }
}
