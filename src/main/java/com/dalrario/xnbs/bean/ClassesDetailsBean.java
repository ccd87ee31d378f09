/*
 * Holds a detailed course result: a status code and message, an order id, a refund state, a
 * CourseBean with the course's fields, a UserBean for a person tied to the course, and a list of
 * DynamicBean posts. DynamicBean also implements PlayableItem, so the objects that carry post data
 * can be handed to code that reads them through the N-prefixed getters and the statue pair. Those
 * getters rebuild their values from the stored fields on each call, converting int ids to text.
 * The only stored state they touch is the statue field.
 */
package com.dalrario.xnbs.bean;

import com.dalrario.xnbs.media.player.PlayableItem;

import java.util.List;

/**
 * The top-level fields are independent, so a course that is set says nothing about whether the
 * user or the post list is set.
 */
public class ClassesDetailsBean {

    private int code;
    /**
     * Null until setCourse is called; nothing in this class fills it, so readers of getCourse must
     * handle an absent course.
     */
    private CourseBean course;
    private String msg;
    private String orderId;
    /**
     * Stored as a plain int; no value is interpreted in this class.
     */
    private int refundState;
    private UserBean user;
    /**
     * getDynamic hands back this same list reference, so changes one caller makes to the list are
     * seen by later callers.
     */
    private  List<DynamicBean> dynamic;

    public int getCode() {
        return code;
    }

    public CourseBean getCourse() {
        return course;
    }

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRefundState() {
        return refundState;
    }

    public UserBean getUser() {
        return user;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setDynamic(List<DynamicBean> dynamic) {
        this.dynamic = dynamic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Course record with ids, names, times kept as strings, counts and a float price; no setter
     * validates or converts, so a value such as startTime is kept exactly as passed.
     */
    public static class CourseBean {

        private int banner;
        private String category;
        private int courseCategory;
        /**
         * The only long id in this file, while createUser and UserBean.userId are int; comparing
         * courseId with an int id widens the int to long.
         */
        private long courseId;
        private String courseImage;
        private String courseIntroduce;
        private String courseName;
        /**
         * Times are kept as strings and never parsed here, so ordering or comparing them depends
         * on their text format.
         */
        private String createTime;
        private int createUser;
        private String endTime;
        private int isCreater;
        private int joinStatus;
        private int memberNum;
        private String otherServices;
        /**
         * Float price: a value such as 19.9 is held as the nearest float, which, widened to
         * double, prints as 19.899999618530273.
         */
        private float price;
        private String priceIntroduce;
        private int recommend;
        private String serviceForm;
        private String serviceIntroduce;
        private String startTime;
        /**
         * state and status are separate int fields with their own getters and setters; this class
         * never links one to the other.
         */
        private int state;
        private int status;

        public int getBanner() {
            return banner;
        }

        public String getCategory() {
            return category;
        }

        public int getCourseCategory() {
            return courseCategory;
        }

        public long getCourseId() {
            return courseId;
        }

        public String getCourseImage() {
            return courseImage;
        }

        public String getCourseIntroduce() {
            return courseIntroduce;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUser() {
            return createUser;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsCreater() {
            return isCreater;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public String getOtherServices() {
            return otherServices;
        }

        public float getPrice() {
            return price;
        }

        public String getPriceIntroduce() {
            return priceIntroduce;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getServiceForm() {
            return serviceForm;
        }

        public String getServiceIntroduce() {
            return serviceIntroduce;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public void setBanner(int banner) {
            this.banner = banner;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCourseCategory(int courseCategory) {
            this.courseCategory = courseCategory;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setCourseImage(String courseImage) {
            this.courseImage = courseImage;
        }

        public void setCourseIntroduce(String courseIntroduce) {
            this.courseIntroduce = courseIntroduce;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsCreater(int isCreater) {
            this.isCreater = isCreater;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public void setOtherServices(String otherServices) {
            this.otherServices = otherServices;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setPriceIntroduce(String priceIntroduce) {
            this.priceIntroduce = priceIntroduce;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setServiceForm(String serviceForm) {
            this.serviceForm = serviceForm;
        }

        public void setServiceIntroduce(String serviceIntroduce) {
            this.serviceIntroduce = serviceIntroduce;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Person record; userId is an int here while DetailHeaderBean keeps its userId as a String.
     */
    public static class UserBean {

        private String introduceMyself;
        private int userId;
        private String userImage;
        private String username;

        public String getIntroduceMyself() {
            return introduceMyself;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUsername() {
            return username;
        }

        public void setIntroduceMyself(String introduceMyself) {
            this.introduceMyself = introduceMyself;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * A post entry that also serves as a PlayableItem: the interface getters map title to title,
     * username to author, content to content, userImage to cover and radio to play url, and the
     * statue pair reads and writes the statue field.
     */
    public static class DynamicBean implements PlayableItem {

        private int click_num;
        private String content;
        private int course_id;
        private String create_time;
        private String create_time_des;
        private int create_user;
        private int dynamic_id;
        private int is_essence;
        private String pictures;
        private int play_num;
        private String radio;
        /**
         * The only field the PlayableItem side writes back, through setStatue; the other interface
         * methods only read existing fields.
         */
        private int statue;
        private int stick;
        private String title;
        private String userImage;
        private String username;

        public int getClick_num() {
            return click_num;
        }

        public String getContent() {
            return content;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_time_des() {
            return create_time_des;
        }

        public int getCreate_user() {
            return create_user;
        }

        public int getDynamic_id() {
            return dynamic_id;
        }

        public int getIs_essence() {
            return is_essence;
        }

        public String getPictures() {
            return pictures;
        }

        public int getPlay_num() {
            return play_num;
        }

        public String getRadio() {
            return radio;
        }

        @Override
        public int getStatue() {
            return statue;
        }

        public int getStick() {
            return stick;
        }

        public String getTitle() {
            return title;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUsername() {
            return username;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_des(String create_time_des) {
            this.create_time_des = create_time_des;
        }

        public void setCreate_user(int create_user) {
            this.create_user = create_user;
        }

        public void setDynamic_id(int dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public void setIs_essence(int is_essence) {
            this.is_essence = is_essence;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        @Override
        public void setStatue(int statue) {
            this.statue = statue;
        }

        public void setStick(int stick) {
            this.stick = stick;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Converts dynamic_id to its decimal text, so 1024 becomes "1024" and an unset id becomes
         * "0"; the result is never null.
         */
        public String getNID() {
            return dynamic_id+"";
        }

        @Override
        public String getNCourseID() {
            // Same int-to-text conversion for course_id, so this value is never null, unlike the
            // String course_id in CourseDynamicResult.
            return course_id+"";
        }

        @Override
        public String getNTitle() {
            return title;
        }

        @Override
        public String getNAuthor() {
            return username;
        }

        @Override
        public String getNContent() {
            return content;
        }

        @Override
        public String getNCover() {
            // The cover is the userImage field; pictures is not used by any interface getter here.
            return userImage;
        }

        @Override
        public String getNPlayUrl() {
            // The play url is the radio field as stored, so a post without radio returns null
            // here.
            return radio;
        }
    }
}
