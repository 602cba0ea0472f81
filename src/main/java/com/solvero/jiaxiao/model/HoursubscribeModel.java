/*
 * Holds a nested tree of plain values. At the top are an int status, a message string and one
 * DataBean. The DataBean carries a list of dates and a list of lesson entries; each lesson holds
 * schedule entries and coaches, and each coach holds schedule entries both as one flat list and
 * grouped by date. Every class only stores fields and gives each one a getter and a setter, with
 * no validation, copying or derived values, so getters return exactly what was last set. Reference
 * fields, including every list, stay null until set; numeric fields start at 0 and boolean fields
 * at false.
 */
package com.solvero.jiaxiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does every nested class, so the whole tree can go through Java
 * object serialization. That only succeeds if the List objects placed in its fields are
 * serializable too, because the List interface itself does not require it.
 */
public class HoursubscribeModel implements Serializable {

    /**
     * Defaults to 0 when never set, so getStatus cannot tell an unset status from an explicit 0.
     */
    private int status;
    /**
     * Null until setData is called, so callers must check it before walking into the nested lists.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Root of the payload: a count, one day-level flag, a selected lesson id, the dates and the
     * lesson entries. Being a static nested class, it can be created, passed around or serialized
     * without an enclosing HoursubscribeModel.
     */
    public static class DataBean implements Serializable {

        /**
         * Plain int with default 0; nothing here ties it to the size of dateList or
         * classTypeInfoList, so it keeps whatever value was set even if those lists change.
         */
        private int totalNum;
        /**
         * Primitive boolean, so an unset value and an explicit false read the same through
         * isDay_is_appointed.
         */
        private boolean day_is_appointed;
        /**
         * Stored on its own; nothing here checks that it equals the lesson_id of some entry in
         * classTypeInfoList, so a lookup by it can find no match. Its int type matches lesson_id,
         * so the two compare directly.
         */
        private int selectedLessonId;
        /**
         * Held by reference: setDateList keeps the caller's list object and getDateList hands back
         * that same object, so adding or removing entries through either side changes what the
         * model reports.
         */
        private List<DateListBean> dateList;
        /**
         * Null until set; an empty list and a null list are different states here, and a loop over
         * getClassTypeInfoList() throws NullPointerException on the second.
         */
        private List<ClassTypeInfoListBean> classTypeInfoList;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public boolean isDay_is_appointed() {
            return day_is_appointed;
        }

        public void setDay_is_appointed(boolean day_is_appointed) {
            this.day_is_appointed = day_is_appointed;
        }

        public int getSelectedLessonId() {
            return selectedLessonId;
        }

        public void setSelectedLessonId(int selectedLessonId) {
            this.selectedLessonId = selectedLessonId;
        }

        public List<DateListBean> getDateList() {
            return dateList;
        }

        public void setDateList(List<DateListBean> dateList) {
            this.dateList = dateList;
        }

        public List<ClassTypeInfoListBean> getClassTypeInfoList() {
            return classTypeInfoList;
        }

        public void setClassTypeInfoList(List<ClassTypeInfoListBean> classTypeInfoList) {
            this.classTypeInfoList = classTypeInfoList;
        }

        /**
         * One date entry made of three independent strings; nothing keeps them consistent with
         * each other, so setting one leaves the other two as they were.
         */
        public static class DateListBean implements Serializable {

            /**
             * Kept as an unparsed string; any date comparison or arithmetic needs the caller to
             * parse it first.
             */
            private String ymd;
            private String md_cn;
            private String day_of_week;

            public String getYmd() {
                return ymd;
            }

            public void setYmd(String ymd) {
                this.ymd = ymd;
            }

            public String getMd_cn() {
                return md_cn;
            }

            public void setMd_cn(String md_cn) {
                this.md_cn = md_cn;
            }

            public String getDay_of_week() {
                return day_of_week;
            }

            public void setDay_of_week(String day_of_week) {
                this.day_of_week = day_of_week;
            }
        }

        /**
         * One lesson entry: its id, name, an int ordinary_or_preexam code, school id and two child
         * lists. The schedule list and the coach list are separate fields, and nothing here links
         * a schedule entry to a coach in CoachList.
         */
        public static class ClassTypeInfoListBean implements Serializable {

            private int lesson_id;
            private String lesson_name;
            /**
             * An int code that is repeated on ScheduleListBean and on both
             * ClassScheduleInfoListBean classes. Each copy is set separately, so a lesson's value
             * and its schedule entries' values can differ.
             */
            private int ordinary_or_preexam;
            private int school_id;
            /**
             * Holds ScheduleListBean, the entry type with int counts, not either
             * ClassScheduleInfoListBean type.
             */
            private List<ScheduleListBean> scheduleList;
            /**
             * The field name starts with an upper-case letter while its accessors are getCoachList
             * and setCoachList. Tools that bind by field name and tools that bind by accessor name
             * therefore see different property names, CoachList and coachList.
             */
            private List<CoachListBean> CoachList;

            public int getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(int lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public int getOrdinary_or_preexam() {
                return ordinary_or_preexam;
            }

            public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                this.ordinary_or_preexam = ordinary_or_preexam;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public List<ScheduleListBean> getScheduleList() {
                return scheduleList;
            }

            public void setScheduleList(List<ScheduleListBean> scheduleList) {
                this.scheduleList = scheduleList;
            }

            public List<CoachListBean> getCoachList() {
                return CoachList;
            }

            public void setCoachList(List<CoachListBean> CoachList) {
                this.CoachList = CoachList;
            }

            /**
             * Flat schedule entry under a lesson. Unlike the ClassScheduleInfoListBean types, it
             * keeps rest_number and pre_exam_number as ints and adds order, appointment and image
             * fields plus a per-object check flag.
             */
            public static class ScheduleListBean implements Serializable {

                /**
                 * Same int type as schedule_course_id in the ClassScheduleInfoListBean classes, so
                 * entries from the different lists can be matched by comparing this value
                 * directly.
                 */
                private int schedule_course_id;
                private String order_sn;
                private String coach_name;
                private String car_num;
                /**
                 * Date and time in one unparsed string; this class has no separate date field,
                 * unlike the ClassScheduleInfoListBean types, which carry both schedule_date and
                 * schedule_date_time.
                 */
                private String schedule_date_time;
                private String lesson_name;
                /**
                 * An int here, while the ClassScheduleInfoListBean classes hold a field of the
                 * same name as a String. Moving a value between them needs Integer.parseInt or
                 * String.valueOf; for example parseInt("3") gives 3, but parseInt("") or
                 * parseInt(null) throws NumberFormatException.
                 */
                private int rest_number;
                /**
                 * An int, like rest_number here, and likewise a String in the
                 * ClassScheduleInfoListBean classes, so the same parse rules apply when copying
                 * across.
                 */
                private int pre_exam_number;
                private boolean is_appointed;
                private int is_registerorder;
                private int i_want_yueke;
                private int ordinary_or_preexam;
                /**
                 * The explicit = false matches the default every boolean field gets, so each new
                 * entry starts unchecked. The flag lives on each object, so setting it on one
                 * entry leaves every other entry unchanged, and it is not transient, so it is
                 * serialized with the rest.
                 */
                private boolean check = false;
                /**
                 * A separate string from CoachListBean.image; setting one leaves the other
                 * untouched.
                 */
                private String image;

                public int getSchedule_course_id() {
                    return schedule_course_id;
                }

                public void setSchedule_course_id(int schedule_course_id) {
                    this.schedule_course_id = schedule_course_id;
                }

                public String getCoach_name() {
                    return coach_name;
                }

                public void setCoach_name(String coach_name) {
                    this.coach_name = coach_name;
                }

                public String getCar_num() {
                    return car_num;
                }

                public void setCar_num(String car_num) {
                    this.car_num = car_num;
                }

                public String getSchedule_date_time() {
                    return schedule_date_time;
                }

                public void setSchedule_date_time(String schedule_date_time) {
                    this.schedule_date_time = schedule_date_time;
                }

                public String getLesson_name() {
                    return lesson_name;
                }

                public void setLesson_name(String lesson_name) {
                    this.lesson_name = lesson_name;
                }

                public int getRest_number() {
                    return rest_number;
                }

                public void setRest_number(int rest_number) {
                    this.rest_number = rest_number;
                }

                /**
                 * Returns the primitive field, so an entry that was never set reads false.
                 */
                public boolean isIs_appointed() {
                    return is_appointed;
                }

                public void setIs_appointed(boolean is_appointed) {
                    this.is_appointed = is_appointed;
                }

                public int is_registerorder() {
                    return is_registerorder;
                }

                public void setIs_registerorder(int is_registerorder) {
                    this.is_registerorder = is_registerorder;
                }

                public int getI_want_yueke() {
                    return i_want_yueke;
                }

                public void setI_want_yueke(int i_want_yueke) {
                    this.i_want_yueke = i_want_yueke;
                }

                /**
                 * Reads the per-entry flag; a fresh instance returns false until setCheck(true) is
                 * called on that same object.
                 */
                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public int getOrdinary_or_preexam() {
                    return ordinary_or_preexam;
                }

                public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                    this.ordinary_or_preexam = ordinary_or_preexam;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getPre_exam_number() {
                    return pre_exam_number;
                }

                public void setPre_exam_number(int pre_exam_number) {
                    this.pre_exam_number = pre_exam_number;
                }
            }

            /**
             * One coach under a lesson, with two views of that coach's schedule:
             * classScheduleInfoList as one flat list, and coachDateClassScheduleInfoList with
             * entries grouped per date and a count. The two lists are independent fields, so
             * nothing keeps them in step when one of them changes.
             */
            public static class CoachListBean implements Serializable {

                private int coach_id;
                private String coach_name;
                private String image;
                private int coach_year;
                /**
                 * An int, so it cannot hold a fraction; a value such as 4.5 must be rounded or
                 * truncated before it reaches setCoach_score.
                 */
                private int coach_score;
                /**
                 * Typed with CoachListBean.ClassScheduleInfoListBean, declared further down in
                 * this class. Java resolves the simple name to the member class of this enclosing
                 * class, not to the same-named class nested in CoachDateClassScheduleInfoListBean,
                 * so this list cannot hold entries of that other type.
                 */
                private List<ClassScheduleInfoListBean> classScheduleInfoList;
                /**
                 * Each element groups entries by date; the same schedule entry can appear here and
                 * in classScheduleInfoList as two separate objects of two different types.
                 */
                private List<CoachDateClassScheduleInfoListBean> coachDateClassScheduleInfoList;

                public int getCoach_id() {
                    return coach_id;
                }

                public void setCoach_id(int coach_id) {
                    this.coach_id = coach_id;
                }

                public String getCoach_name() {
                    return coach_name;
                }

                public void setCoach_name(String coach_name) {
                    this.coach_name = coach_name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getCoach_year() {
                    return coach_year;
                }

                public void setCoach_year(int coach_year) {
                    this.coach_year = coach_year;
                }

                public int getCoach_score() {
                    return coach_score;
                }

                public void setCoach_score(int coach_score) {
                    this.coach_score = coach_score;
                }

                public List<ClassScheduleInfoListBean> getClassScheduleInfoList() {
                    return classScheduleInfoList;
                }

                public void setClassScheduleInfoList(List<ClassScheduleInfoListBean> classScheduleInfoList) {
                    this.classScheduleInfoList = classScheduleInfoList;
                }

                public List<CoachDateClassScheduleInfoListBean> getCoachDateClassScheduleInfoList() {
                    return coachDateClassScheduleInfoList;
                }

                public void setCoachDateClassScheduleInfoList(List<CoachDateClassScheduleInfoListBean> coachDateClassScheduleInfoList) {
                    this.coachDateClassScheduleInfoList = coachDateClassScheduleInfoList;
                }

                /**
                 * One date group for a coach: a date string, an int numberCount and the entries
                 * for that date. numberCount is a stored value, not computed from
                 * classScheduleInfoList.size(), so it only changes through setNumberCount. For
                 * example, a group set with 3 entries and numberCount 3 still reports 3 after one
                 * entry is removed from its list.
                 */
                public static class CoachDateClassScheduleInfoListBean implements Serializable {

                    private String dateTime;
                    private int numberCount;
                    /**
                     * Inside this class, the simple name ClassScheduleInfoListBean means the
                     * nested class declared just below, which shadows the coach-level class of the
                     * same name.
                     */
                    private List<ClassScheduleInfoListBean> classScheduleInfoList;

                    public String getDateTime() {
                        return dateTime;
                    }

                    public void setDateTime(String dateTime) {
                        this.dateTime = dateTime;
                    }

                    public int getNumberCount() {
                        return numberCount;
                    }

                    public void setNumberCount(int numberCount) {
                        this.numberCount = numberCount;
                    }

                    public List<ClassScheduleInfoListBean> getClassScheduleInfoList() {
                        return classScheduleInfoList;
                    }

                    public void setClassScheduleInfoList(List<ClassScheduleInfoListBean> classScheduleInfoList) {
                        this.classScheduleInfoList = classScheduleInfoList;
                    }

                    /**
                     * Has the same fields and accessors as CoachListBean.ClassScheduleInfoListBean
                     * but is a distinct type, sharing no supertype with it except Object and
                     * Serializable. Code that handles entries from both lists needs two code paths
                     * or a field-by-field copy between them.
                     */
                    public static class ClassScheduleInfoListBean implements Serializable {

                        private int schedule_course_id;
                        private int coach_id;
                        private int lesson_id;
                        private String car_num;
                        private String schedule_date_time;
                        private int ordinary_or_preexam;
                        /**
                         * Held as a String, unlike the int rest_number of ScheduleListBean; it is
                         * null until set, so numeric use needs a null check before
                         * Integer.parseInt.
                         */
                        private String rest_number;
                        /**
                         * An int, while rest_number beside it is a String, so comparing the two
                         * needs a parse first; for example, total_num 10 and rest_number "4"
                         * compare only after Integer.parseInt("4") yields 4.
                         */
                        private int total_num;
                        private int class_id;
                        /**
                         * A String, like rest_number here, so the same null and parse rules apply
                         * before any arithmetic.
                         */
                        private String pre_exam_number;
                        private String class_name;
                        /**
                         * Stored independently of schedule_date_time; nothing derives one from the
                         * other, so a caller that changes one must set the other as well to keep
                         * them consistent.
                         */
                        private String schedule_date;
                        private String lesson_name;
                        private String coach_name;
                        private String schedule_type;
                        private int school_id;
                        private int area_id;

                        public int getSchedule_course_id() {
                            return schedule_course_id;
                        }

                        public void setSchedule_course_id(int schedule_course_id) {
                            this.schedule_course_id = schedule_course_id;
                        }

                        public int getSchool_id() {
                            return school_id;
                        }

                        public void setSchool_id(int school_id) {
                            this.school_id = school_id;
                        }

                        public int getCoach_id() {
                            return coach_id;
                        }

                        public void setCoach_id(int coach_id) {
                            this.coach_id = coach_id;
                        }

                        public int getClass_id() {
                            return class_id;
                        }

                        public void setClass_id(int class_id) {
                            this.class_id = class_id;
                        }

                        public String getClass_name() {
                            return class_name;
                        }

                        public void setClass_name(String class_name) {
                            this.class_name = class_name;
                        }

                        public String getCoach_name() {
                            return coach_name;
                        }

                        public void setCoach_name(String coach_name) {
                            this.coach_name = coach_name;
                        }

                        public String getCar_num() {
                            return car_num;
                        }

                        public void setCar_num(String car_num) {
                            this.car_num = car_num;
                        }

                        public String getSchedule_date() {
                            return schedule_date;
                        }

                        public void setSchedule_date(String schedule_date) {
                            this.schedule_date = schedule_date;
                        }

                        public String getSchedule_date_time() {
                            return schedule_date_time;
                        }

                        public void setSchedule_date_time(String schedule_date_time) {
                            this.schedule_date_time = schedule_date_time;
                        }

                        public String getSchedule_type() {
                            return schedule_type;
                        }

                        public void setSchedule_type(String schedule_type) {
                            this.schedule_type = schedule_type;
                        }

                        public int getLesson_id() {
                            return lesson_id;
                        }

                        public void setLesson_id(int lesson_id) {
                            this.lesson_id = lesson_id;
                        }

                        public String getLesson_name() {
                            return lesson_name;
                        }

                        public void setLesson_name(String lesson_name) {
                            this.lesson_name = lesson_name;
                        }

                        public String getRest_number() {
                            return rest_number;
                        }

                        public void setRest_number(String rest_number) {
                            this.rest_number = rest_number;
                        }

                        public String getPre_exam_number() {
                            return pre_exam_number;
                        }

                        public void setPre_exam_number(String pre_exam_number) {
                            this.pre_exam_number = pre_exam_number;
                        }

                        public int getArea_id() {
                            return area_id;
                        }

                        public void setArea_id(int area_id) {
                            this.area_id = area_id;
                        }

                        public int getTotal_num() {
                            return total_num;
                        }

                        public void setTotal_num(int total_num) {
                            this.total_num = total_num;
                        }

                        public int getOrdinary_or_preexam() {
                            return ordinary_or_preexam;
                        }

                        public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                            this.ordinary_or_preexam = ordinary_or_preexam;
                        }
                    }
                }

                /**
                 * Flat schedule entry for a coach, used by classScheduleInfoList. Its fields and
                 * accessors mirror the date-grouped ClassScheduleInfoListBean exactly, so any
                 * field added to one class must also be added to the other for field-by-field
                 * copies to stay complete.
                 */
                public static class ClassScheduleInfoListBean implements Serializable {

                    private int schedule_course_id;
                    private int coach_id;
                    private int lesson_id;
                    private String car_num;
                    private String schedule_date_time;
                    private int ordinary_or_preexam;
                    /**
                     * String here, int in ScheduleListBean; for example, a value of 2 set through
                     * ScheduleListBean must become "2" through String.valueOf before it can be set
                     * here.
                     */
                    private String rest_number;
                    private int total_num;
                    private int class_id;
                    /**
                     * A String, so it may hold null or non-numeric text; Integer.parseInt on such
                     * a value throws NumberFormatException.
                     */
                    private String pre_exam_number;
                    private String class_name;
                    /**
                     * Independent of schedule_date_time below; both are unparsed strings, and
                     * setting one leaves the other unchanged.
                     */
                    private String schedule_date;
                    private String lesson_name;
                    private String coach_name;
                    private String schedule_type;
                    private int school_id;
                    private int area_id;

                    public int getSchedule_course_id() {
                        return schedule_course_id;
                    }

                    public void setSchedule_course_id(int schedule_course_id) {
                        this.schedule_course_id = schedule_course_id;
                    }

                    public int getSchool_id() {
                        return school_id;
                    }

                    public void setSchool_id(int school_id) {
                        this.school_id = school_id;
                    }

                    public int getCoach_id() {
                        return coach_id;
                    }

                    public void setCoach_id(int coach_id) {
                        this.coach_id = coach_id;
                    }

                    public int getClass_id() {
                        return class_id;
                    }

                    public void setClass_id(int class_id) {
                        this.class_id = class_id;
                    }

                    public String getClass_name() {
                        return class_name;
                    }

                    public void setClass_name(String class_name) {
                        this.class_name = class_name;
                    }

                    public String getCoach_name() {
                        return coach_name;
                    }

                    public void setCoach_name(String coach_name) {
                        this.coach_name = coach_name;
                    }

                    public String getCar_num() {
                        return car_num;
                    }

                    public void setCar_num(String car_num) {
                        this.car_num = car_num;
                    }

                    public String getSchedule_date() {
                        return schedule_date;
                    }

                    public void setSchedule_date(String schedule_date) {
                        this.schedule_date = schedule_date;
                    }

                    public String getSchedule_date_time() {
                        return schedule_date_time;
                    }

                    public void setSchedule_date_time(String schedule_date_time) {
                        this.schedule_date_time = schedule_date_time;
                    }

                    public String getSchedule_type() {
                        return schedule_type;
                    }

                    public void setSchedule_type(String schedule_type) {
                        this.schedule_type = schedule_type;
                    }

                    public int getLesson_id() {
                        return lesson_id;
                    }

                    public void setLesson_id(int lesson_id) {
                        this.lesson_id = lesson_id;
                    }

                    public String getLesson_name() {
                        return lesson_name;
                    }

                    public void setLesson_name(String lesson_name) {
                        this.lesson_name = lesson_name;
                    }

                    /**
                     * Returns the stored String or null, never a number; callers doing arithmetic
                     * must parse the result and handle the null case first.
                     */
                    public String getRest_number() {
                        return rest_number;
                    }

                    public void setRest_number(String rest_number) {
                        this.rest_number = rest_number;
                    }

                    public String getPre_exam_number() {
                        return pre_exam_number;
                    }

                    public void setPre_exam_number(String pre_exam_number) {
                        this.pre_exam_number = pre_exam_number;
                    }

                    public int getArea_id() {
                        return area_id;
                    }

                    public void setArea_id(int area_id) {
                        this.area_id = area_id;
                    }

                    /**
                     * Returns the int directly; an entry whose total was never set reads 0, the
                     * same as an explicit zero total.
                     */
                    public int getTotal_num() {
                        return total_num;
                    }

                    public void setTotal_num(int total_num) {
                        this.total_num = total_num;
                    }

                    public int getOrdinary_or_preexam() {
                        return ordinary_or_preexam;
                    }

                    public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                        this.ordinary_or_preexam = ordinary_or_preexam;
                    }
                }
            }
        }
    }
}
