/*
 * Keeps practice-exam data in a local SQLite database with three tables. TestRecords holds one
 * score row per exam, PaperRecords one row per question of each exam with the question as JSON,
 * and Wrong one saved redo list per type and exam timestamp. Exams are keyed by km_type together
 * with the commitTime timestamp. Questions go in and out as Gson JSON, and reads for redoing or
 * for plain questions strip the ANSWER_STATE fields so the questions come back unanswered. Every
 * query and write method closes the helper when done, and the next call reopens the database.
 */
package com.solvero.jiaxiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solvero.jiaxiao.model.TestQuestionsModel;
import com.solvero.jiaxiao.model.TestRecordsinfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：模拟考试本地库：考试记录、每次的试卷（每题连同答案，兼作题目缓存）、错题重做的进度
 */
public class DBHelper extends SQLiteOpenHelper {
    /** 题目上只属于本机作答的字段 */
    private static final String[] ANSWER_STATE = {"for_wrong", "optional", "strchoose", "is_A", "is_B", "is_C", "is_D"};
    /**
     * Shared by all methods. The names in ANSWER_STATE must match the JSON names Gson gives
     * TestQuestionsModel.DataBean, or removing them has no effect.
     */
    private Gson gson = new Gson();

    public DBHelper(Context context) {
        // Schema version 1. onCreate runs only when the database file does not exist yet, so
        // changing the create statements does not alter an already installed database.
        super(context, "exam.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table TestRecords(id integer primary key autoincrement, km_type integer, right_num integer, " +
                "wrong_num integer, not_done integer, score integer, timestamp integer, time varchar(20))");
        // for_wrong：0 未做，1 答对，2 答错；data 为题目连同答案的 JSON
        db.execSQL("create table PaperRecords(id integer primary key autoincrement, km_type integer, timestamp integer, " +
                "qid integer, for_wrong integer, data text)");
        // This table has no key. Wrong_Save keeps at most one row per type and timestamp by
        // deleting before it inserts.
        db.execSQL("create table Wrong(type integer, timestamp integer, data text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 本地题目：ids（逗号分隔）每题都存过时按 ids 的顺序返回（不带答案），缺一题返回空表
     */
    public List<TestQuestionsModel.DataBean> SelectOrderQuestio_qid(String ids) {
        ArrayList<TestQuestionsModel.DataBean> list = new ArrayList<TestQuestionsModel.DataBean>();
        for (String id : ids.split(",")) {
            // Takes the newest stored copy of the question, because the same qid can appear in
            // many saved papers.
            Cursor c = getReadableDatabase().rawQuery("select data from PaperRecords where qid=? order by id desc limit 1", new String[]{id});
            boolean found = c.moveToFirst();
            if (found) {
                JsonObject question = new JsonParser().parse(c.getString(0)).getAsJsonObject();
                for (String key : ANSWER_STATE) {
                    question.remove(key);
                }
                list.add(gson.fromJson(question, TestQuestionsModel.DataBean.class));
            }
            c.close();
            // One missing id discards everything: ids "3,7" with only 3 stored return an empty
            // list, not just question 3.
            if (!found) {
                close();
                return new ArrayList<TestQuestionsModel.DataBean>();
            }
        }
        close();
        return list;
    }

    /**
     * 保存一次考试成绩，返回记录的行号（失败为 -1）；科目一每题1分共100题，科目四每题2分共50题
     */
    public int TestRecordsinfo_Insert(int km_type, int dui, int cuo, int commitTime, String time_y) {
        ContentValues values = new ContentValues();
        values.put("km_type", km_type);
        values.put("right_num", dui);
        values.put("wrong_num", cuo);
        // Example: km_type 4 with 45 right and 3 wrong gives not_done 2 and score 90. Any other
        // km_type counts 100 questions at 1 point, so 90 right and 8 wrong also gives not_done 2
        // and score 90.
        values.put("not_done", (km_type == 4 ? 50 : 100) - dui - cuo);
        values.put("score", km_type == 4 ? dui * 2 : dui);
        values.put("timestamp", commitTime);
        values.put("time", time_y);
        // insert returns the row id as a long, or -1 on failure, and the cast to int keeps -1.
        int id = (int) getWritableDatabase().insert("TestRecords", null, values);
        close();
        return id;
    }

    /**
     * 某科目的考试记录，最近的在前
     */
    public ArrayList<TestRecordsinfoModel> TestRecordsinfo_Select(int km_type) {
        ArrayList<TestRecordsinfoModel> list = new ArrayList<TestRecordsinfoModel>();
        Cursor c = getReadableDatabase().rawQuery("select km_type, right_num, wrong_num, not_done, score, timestamp, time from TestRecords " +
                "where km_type=? order by timestamp desc, id desc", new String[]{"" + km_type});
        while (c.moveToNext()) {
            TestRecordsinfoModel record = new TestRecordsinfoModel();
            record.setKm_type(c.getInt(0));
            record.setRight_num(c.getInt(1));
            record.setWrong_num(c.getInt(2));
            record.setNot_done(c.getInt(3));
            record.setScore(c.getInt(4));
            record.setTimestamp(c.getLong(5));
            record.setTime(c.getString(6));
            list.add(record);
        }
        c.close();
        close();
        return list;
    }

    /**
     * 保存一次考试的试卷（每题连同答案）
     */
    public void PaperRecordsinfo_Insert(ArrayList<TestQuestionsModel.DataBean> list, int km_type, int commitTime) {
        for (TestQuestionsModel.DataBean question : list) {
            ContentValues values = new ContentValues();
            values.put("km_type", km_type);
            values.put("timestamp", commitTime);
            values.put("qid", question.getId());
            values.put("for_wrong", question.getFor_wrong());
            // for_wrong is also stored in its own column, so PaperRecordsinfo_Select can filter
            // wrong answers without parsing the JSON.
            values.put("data", gson.toJson(question));
            getWritableDatabase().insert("PaperRecords", null, values);
        }
        close();
    }

    /**
     * 一次考试的试卷：for_wrong 为 0 时只取答错的题并去掉答案（重做用），否则整张试卷连同答案
     */
    public ArrayList<TestQuestionsModel.DataBean> PaperRecordsinfo_Select(int km_type, int commitTime, int for_wrong) {
        ArrayList<TestQuestionsModel.DataBean> list = new ArrayList<TestQuestionsModel.DataBean>();
        Cursor c = getReadableDatabase().rawQuery("select data from PaperRecords where km_type=? and timestamp=?" +
                (for_wrong == 0 ? " and for_wrong=2" : "") + " order by id", new String[]{"" + km_type, "" + commitTime});
        while (c.moveToNext()) {
            JsonObject question = new JsonParser().parse(c.getString(0)).getAsJsonObject();
            if (for_wrong == 0) {
                for (String key : ANSWER_STATE) {
                    question.remove(key);
                }
            }
            list.add(gson.fromJson(question, TestQuestionsModel.DataBean.class));
        }
        c.close();
        close();
        return list;
    }

    /**
     * 保存错题重做的进度（type 1：模拟考试的错题）
     */
    public void Wrong_Save(int type, int commitTime, ArrayList<TestQuestionsModel.DataBean> list) {
        // Deleting first keeps a single progress row per type and exam.
        getWritableDatabase().delete("Wrong", "type=? and timestamp=?", new String[]{"" + type, "" + commitTime});
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("timestamp", commitTime);
        // The whole list is stored as one JSON array with its answer fields, so Wrong_Select
        // brings the questions back as they were when saved.
        values.put("data", gson.toJson(list));
        getWritableDatabase().insert("Wrong", null, values);
        close();
    }

    /**
     * 错题重做的进度，没有时为空表
     */
    public ArrayList<TestQuestionsModel.DataBean> Wrong_Select(int type, int commitTime) {
        ArrayList<TestQuestionsModel.DataBean> list = new ArrayList<TestQuestionsModel.DataBean>();
        Cursor c = getReadableDatabase().rawQuery("select data from Wrong where type=? and timestamp=?", new String[]{"" + type, "" + commitTime});
        // Only the first matching row is read; with no row, the empty list created above is
        // returned.
        if (c.moveToFirst()) {
            list = gson.fromJson(c.getString(0), new TypeToken<ArrayList<TestQuestionsModel.DataBean>>() {
            }.getType());
        }
        c.close();
        close();
        return list;
    }

    /**
     * 清掉错题重做的进度
     */
    public void WrongDelete(int type) {
        // Clears progress for every exam of this type, not just one timestamp.
        getWritableDatabase().delete("Wrong", "type=?", new String[]{"" + type});
        close();
    }
}
