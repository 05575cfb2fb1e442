/*
 * Holds a list of question-and-answer entries. Each entry carries the question, the answer, the
 * answer time, and the answerer's name and tag, plus a view type for a multi-type list adapter.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AskStockBean {
    private List<AskStockEntity> list;

    public List<AskStockEntity> getList() {
        return list;
    }

    /**
     * getItemType returns itemType, which stays 0 unless setItemType or the parsed data sets it;
     * the adapter uses it to choose the row layout.
     */
    public static class AskStockEntity implements MultiItemEntity {
        private String problem;
        private String answer;
        private String answer_time;
        private String teacher_name;
        private String teacher_tag;
        private int itemType;

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_tag() {
            return teacher_tag;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
