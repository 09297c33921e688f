/*
 * Holds one order's full detail. It has flat fields for name, serial, type, times, status, exam,
 * price and contact, plus three nested info objects for course, question-bank and book data. Every
 * scalar value is a String, so price and dates need parsing before use.
 */
package com.valrelia.tv.entity;

import java.util.List;

/**
 * 订单详情 /api/order/detail
 */
public class OrderDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String sn;
        private String type_name;
        private String create_time;
        private String paid_time;
        /**
         * Status is a String code; compare it with equals, never with ==.
         */
        private String status;
        private String exam_name;
        private String price;
        private String consignee;
        private String phone;
        private String address;
        /**
         * The course, question and book info objects are independent references that stay null
         * unless set. Code that reads any one of them must null-check it first, since nothing here
         * guarantees which are present.
         */
        private CourseInfoBean courseInfo;
        private QuestionInfoBean questionInfo;
        private BookInfoBean bookInfo;

        public String getName() {
            return name;
        }

        public String getSn() {
            return sn;
        }

        public String getType_name() {
            return type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPaid_time() {
            return paid_time;
        }

        public String getStatus() {
            return status;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getPrice() {
            return price;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public QuestionInfoBean getQuestionInfo() {
            return questionInfo;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public static class CourseInfoBean {
            private String lesson_num;
            private String validity;
            /**
             * Class names as plain Strings; the list can be null or empty, so check both before
             * iterating.
             */
            private List<String> classes;

            public String getLesson_num() {
                return lesson_num;
            }

            public String getValidity() {
                return validity;
            }

            public List<String> getClasses() {
                return classes;
            }
        }

        /**
         * Has the same validity field name as CourseInfoBean but is a separate class; the question
         * count here is a String, not a number.
         */
        public static class QuestionInfoBean {
            private String test_questions_num;
            private String validity;

            public String getTest_questions_num() {
                return test_questions_num;
            }

            public String getValidity() {
                return validity;
            }
        }

        /**
         * Holds only the author and press as Strings; nothing else about the book is modelled in
         * this nested class.
         */
        public static class BookInfoBean {
            private String book_author;
            private String book_press;

            public String getBook_author() {
                return book_author;
            }

            public String getBook_press() {
                return book_press;
            }
        }
    }
}
