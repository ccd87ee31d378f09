/*
 * Two separate lists in one answer: teachers and courses. If a key is missing, its list is null.
 * Teacher ids are strings, while course ids are longs.
 */
package com.dalrario.xnbs.bean;

import java.util.List;

/**
 * Search results: teachers (murcielago) and courses (details).
 */
public class SearchBean extends BaseResult {
    public List<MurcielagoBean> murcielago;
    public List<DetailsBean> details;

    public static class MurcielagoBean {
        public String user_id;
        public String username;
        public String user_image;
    }

    public static class DetailsBean {
        public long course_id;
        public String course_name;
        public String course_image;
    }
}
