/*
 * Rows keep the received order, best first. res reads 0 after parsing unless the answer has that
 * key. getCourse_id is the only accessor and returns the long id.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * The course ranking, best first; res is the rank icon the home page sets on the first rows.
 */
public class PaihangBean extends BaseResult {
    public List<RankingListBean> ranking_list;

    public static class RankingListBean {
        public long course_id;
        public String course_name;
        public String course_image;
        public int res;

        public long getCourse_id() {
            return course_id;
        }
    }
}
