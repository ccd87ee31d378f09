/*
 * Holds one list item that a multi-type adapter draws and a player can play. getItemType turns the
 * type string into view type 0 to 3. The PlayableItem overrides return id, dakaName, title,
 * answerContent, courseImage, courseId and answerVoice as the item's ID, author, title, content,
 * cover, course ID and play URL. The three constructors fill different subsets of the fields, and
 * none of them sets type, play_num, statue or orderNumber, so those keep their defaults until set.
 * Everything else is plain get/set state with no checks, and lists are stored by reference.
 */
package com.dalrario.xnbs.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalrario.xnbs.media.player.PlayableItem;

import java.util.Arrays;
import java.util.List;

public class DetailsBeanForAdapter implements PlayableItem, MultiItemEntity {
    private String ava;
    private String dakaName;
    private boolean dakaFlag=false;
    private String releaseTime;
    private String id;
    private String questionName;
    private String quesstionContent;
    private List<String> questionImages;
    private String questionVoice;
    /**
     * These four flags and isCreate start false, and each multi-argument constructor overwrites
     * them, together with dakaFlag, dianzanGone and openGone, from its arguments.
     */
    private boolean hasDZ=false;
    private boolean hasJH=false;
    private boolean hasZD=false;
    private boolean hasSC=false;
    private boolean isCreate=false;
    private String answerContent;
    private List<String> answerImages;
    private String answerVoice;
    /**
     * Stored as a String, unlike the int play_num in DongtaiBean.DataBean, so copying from that
     * bean needs a conversion; only setPlay_num writes it.
     */
    private String play_num;
    /**
     * Starts at 0 and is read and written only through the getStatue and setStatue overrides; no
     * constructor sets it.
     */
    private int statue;
    private String title;


    private boolean dianzanGone=false;

    private boolean openGone=false;

    /**
     * Chooses the adapter view type in getItemType; no constructor sets it, so a constructed item
     * reports view type 0 until setType is called.
     */
    private String type;
    /**
     * Public, so callers may assign them directly; of the constructors only the course variant
     * sets them, and getNCourseID and getNCover return them.
     */
    public String courseId,courseImage;
    /**
     * Public and never read inside this class.
     */
    public int orderNumber;

    /**
     * Leaves every String and List null, every flag false and statue 0.
     */
    public DetailsBeanForAdapter() {
    }

    /**
     * Fills both the question and the answer fields but leaves title, courseId, courseImage, type
     * and play_num null, so getNTitle and getNCover return null for such items.
     */
    public DetailsBeanForAdapter(String ava, String dakaName, boolean dakaFlag, String releaseTime, String id, String questionName, String quesstionContent, List<String> questionImages, String questionVoice, String answerContent, List<String> answerImages, String answerVoice, boolean hasDZ, boolean hasJH, boolean hasZD, boolean hasSC, boolean dianzanGone, boolean openGone, boolean isCreate ) {
        this.ava = ava;
        this.dakaName = dakaName;
        this.dakaFlag = dakaFlag;
        this.releaseTime = releaseTime;
        this.id = id;
        this.questionName = questionName;
        this.quesstionContent = quesstionContent;
        this.questionImages = questionImages;
        this.questionVoice = questionVoice;
        this.answerContent = answerContent;
        this.answerImages = answerImages;
        this.answerVoice = answerVoice;
        this.hasDZ = hasDZ;
        this.hasJH = hasJH;
        this.hasZD = hasZD;
        this.hasSC = hasSC;
        this.isCreate = isCreate;
        this.dianzanGone = dianzanGone;
        this.openGone = openGone;
    }

    /**
     * Same as the full constructor minus the question fields, which stay null; getQuestionImages
     * therefore returns null, not an empty list.
     */
    public DetailsBeanForAdapter(String ava, String dakaName, boolean dakaFlag, String releaseTime, String id, String answerContent, List<String> answerImages, String answerVoice, boolean hasDZ, boolean hasJH, boolean hasZD, boolean hasSC, boolean dianzanGone, boolean openGone, boolean isCreate ) {
        this.ava = ava;
        this.dakaName = dakaName;
        this.dakaFlag = dakaFlag;
        this.releaseTime = releaseTime;
        this.id = id;
        this.answerContent = answerContent;
        this.answerImages = answerImages;
        this.answerVoice = answerVoice;
        this.hasDZ = hasDZ;
        this.hasJH = hasJH;
        this.hasZD = hasZD;
        this.hasSC = hasSC;
        this.isCreate = isCreate;
        this.dianzanGone = dianzanGone;
        this.openGone = openGone;
    }

    /**
     * The only constructor that sets courseId, courseImage and title, which is what getNCourseID,
     * getNCover and getNTitle return; the question fields stay null.
     */
    public DetailsBeanForAdapter(String ava, String dakaName, boolean dakaFlag, String releaseTime, String id, String answerContent, List<String> answerImages, String answerVoice, boolean hasDZ, boolean hasJH, boolean hasZD, boolean hasSC, boolean dianzanGone, boolean openGone, boolean isCreate,String courseId,String courseImage,String title) {
        this.ava = ava;
        this.dakaName = dakaName;
        this.dakaFlag = dakaFlag;
        this.releaseTime = releaseTime;
        this.id = id;
        this.answerContent = answerContent;
        this.answerImages = answerImages;
        this.answerVoice = answerVoice;
        this.hasDZ = hasDZ;
        this.hasJH = hasJH;
        this.hasZD = hasZD;
        this.hasSC = hasSC;
        this.isCreate = isCreate;
        this.dianzanGone = dianzanGone;
        this.openGone = openGone;
        this.courseId=courseId;
        this.courseImage=courseImage;
        this.title=title;
    }



    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public boolean isOpenGone() {
        return openGone;
    }

    public void setOpenGone(boolean openGone) {
        this.openGone = openGone;
    }

    public boolean isDianzanGone() {
        return dianzanGone;
    }

    public void setDianzanGone(boolean dianzanGone) {
        this.dianzanGone = dianzanGone;
    }

    public String getAva() {
        return ava;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public String getDakaName() {
        return dakaName;
    }

    public void setDakaName(String dakaName) {
        this.dakaName = dakaName;
    }

    public boolean isDakaFlag() {
        return dakaFlag;
    }

    public void setDakaFlag(boolean dakaFlag) {
        this.dakaFlag = dakaFlag;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same field as getId.
     */
    public String getNID() {
        return id;
    }

    @Override
    public String getNAuthor() {
        return dakaName;
    }

    /**
     * Null unless set by the course constructor or by setTitle.
     */
    @Override
    public String getNTitle() {
        return title;
    }

    @Override
    public String getNContent() {
        return answerContent;
    }

    @Override
    public String getNCover() {
        return courseImage;
    }


    @Override
    public String getNCourseID(){return courseId;}


    /**
     * Returns answerVoice; questionVoice is never returned here, so an item that has only
     * questionVoice set has a null play URL.
     */
    @Override
    public String getNPlayUrl() {
        return answerVoice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuesstionContent() {
        return quesstionContent;
    }

    public void setQuesstionContent(String quesstionContent) {
        this.quesstionContent = quesstionContent;
    }

    public List<String> getQuestionImages() {
        return questionImages;
    }

    public void setQuestionImages(List<String> questionImages) {
        this.questionImages = questionImages;
    }

    public String getQuestionVoice() {
        return questionVoice;
    }

    public void setQuestionVoice(String questionVoice) {
        this.questionVoice = questionVoice;
    }

    public boolean isHasDZ() {
        return hasDZ;
    }

    public void setHasDZ(boolean hasDZ) {
        this.hasDZ = hasDZ;
    }

    public boolean isHasJH() {
        return hasJH;
    }

    public void setHasJH(boolean hasJH) {
        this.hasJH = hasJH;
    }

    public boolean isHasZD() {
        return hasZD;
    }

    public void setHasZD(boolean hasZD) {
        this.hasZD = hasZD;
    }

    public boolean isHasSC() {
        return hasSC;
    }

    public void setHasSC(boolean hasSC) {
        this.hasSC = hasSC;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public List<String> getAnswerImages() {
        return answerImages;
    }

    public void setAnswerImages(List<String> answerImages) {
        this.answerImages = answerImages;
    }

    /**
     * Arrays.asList wraps the array in a fixed-size list backed by it, so add or remove on the
     * stored list throws UnsupportedOperationException and later writes into the array show
     * through; a null array throws NullPointerException.
     */
    public void setAnswerImages(String[] answerImages){
        this.answerImages= Arrays.asList(answerImages);
    }


    /**
     * Same wrapping as the array form of setAnswerImages, with the same fixed size and shared
     * backing array.
     */
    public void setQuestionImages(String[] questionImages){
        this.questionImages= Arrays.asList(questionImages);
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public void setAnswerVoice(String answerVoice) {
        this.answerVoice = answerVoice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out type, title, courseId, courseImage, play_num, statue and orderNumber, so two
     * items that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "DetailsBeanForAdapter{" +
                "ava='" + ava + '\'' +
                ", dakaName='" + dakaName + '\'' +
                ", dakaFlag=" + dakaFlag +
                ", releaseTime='" + releaseTime + '\'' +
                ", id='" + id + '\'' +
                ", questionName='" + questionName + '\'' +
                ", quesstionContent='" + quesstionContent + '\'' +
                ", questionImages=" + questionImages +
                ", questionVoice=" + questionVoice +
                ", hasDZ=" + hasDZ +
                ", hasJH=" + hasJH +
                ", hasZD=" + hasZD +
                ", hasSC=" + hasSC +
                ", isCreate=" + isCreate +
                ", answerContent='" + answerContent + '\'' +
                ", answerImages=" + answerImages +
                ", answerVoice=" + answerVoice +
                ", dianzanGone=" + dianzanGone +
                ", openGone=" + openGone +
                '}';
    }

    /**
     * Matches type exactly and case-sensitively: null or empty gives 0, "COURSE_QUESTION" 1,
     * "COURSE_EXPERIENCE" 2, "COURSE_DYNAMIC" 3, and any other string, such as "course_question",
     * falls through to 0. The null check runs first so that equals is never called on a null type.
     */
    @Override
    public int getItemType() {
        if(type == null || type.isEmpty()){
            return 0;
        } else if(type.equals("COURSE_QUESTION")){
            return 1;
        } else if(type.equals("COURSE_EXPERIENCE")){
            return 2;
        }else if(type.equals("COURSE_DYNAMIC")){
            return 3;
        }

        return 0;
    }


    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    @Override
    public int getStatue() {
        return statue;
    }

    @Override
    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
