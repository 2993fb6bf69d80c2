/*
 * A plain Room entity: each private field is one column of the same name, and the table's insert,
 * update and read code copies values through the getters and setters. Boxed Long and Integer
 * fields may be null and are stored as NULL, while the four boolean flags cannot be null and are
 * stored as 1 or 0. Because the class is Serializable, a whole row can also be passed on with Java
 * serialization, for example as an Intent extra.
 */
package com.xd.clear.photosynthesis.dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the "schedule" table. Times are epoch milliseconds; childTasks holds a JSON list of
 * MRChildTaskBean and images a JSON list of picture paths.
 */
@Entity(tableName = "schedule")
public class MRScheduleDaoBean implements Serializable {
    /**
     * An id of 0 means the row is not stored yet: insert binds the id through nullif(?, 0), so
     * SQLite picks the next row id and insertSchedule returns it. Update and delete find the row
     * by this id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String scheduleTitle;
    /**
     * A null start or end is stored as NULL, which keeps the row out of queryScheduleByTime;
     * MRConfig also sets no reminder when there is no start.
     */
    private Long startDayTime;
    private Long endDayTime;
    private boolean isAllDay;
    /**
     * MRConfig reads 1..6 as reminders 0, 1, 2, 3, 5 or 7 days before the start day, and 7..12 as
     * 0, 5, 15, 30, 60 or 1440 minutes before the start; null or any other value means no
     * reminder.
     */
    private Integer remindType;
    /**
     * Hour and minute of the all-day reminder, kept as text; MRConfig parses them with toIntOrNull
     * and falls back to 9 and 0, so null and "30" give 9:30.
     */
    private String remindHourTime;
    private String remindMineTime;
    private String repeatContent;
    private Integer repeatType;
    private Integer priorityleve;
    private String priorityContent;
    private String projectName;
    private Integer iconLevel;
    private Integer iconColorLevel;
    private String childTasks;
    private boolean isWaitTransact;
    private String images;
    private boolean isPostpone;
    private String monthViewBackground;
    private String remark;
    private boolean isComplate;
    private Long creatTime;

    /**
     * Room maps each column by field name and reads and writes it through these accessors, so
     * renaming a field also renames its column.
     */
    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getScheduleTitle() { return scheduleTitle; }

    public void setScheduleTitle(String scheduleTitle) { this.scheduleTitle = scheduleTitle; }

    public Long getStartDayTime() { return startDayTime; }

    public void setStartDayTime(Long startDayTime) { this.startDayTime = startDayTime; }

    public Long getEndDayTime() { return endDayTime; }

    public void setEndDayTime(Long endDayTime) { this.endDayTime = endDayTime; }

    public boolean isAllDay() { return isAllDay; }

    public void setAllDay(boolean allDay) { isAllDay = allDay; }

    public Integer getRemindType() { return remindType; }

    public void setRemindType(Integer remindType) { this.remindType = remindType; }

    public String getRemindHourTime() { return remindHourTime; }

    public void setRemindHourTime(String remindHourTime) { this.remindHourTime = remindHourTime; }

    public String getRemindMineTime() { return remindMineTime; }

    public void setRemindMineTime(String remindMineTime) { this.remindMineTime = remindMineTime; }

    public String getRepeatContent() { return repeatContent; }

    public void setRepeatContent(String repeatContent) { this.repeatContent = repeatContent; }

    public Integer getRepeatType() { return repeatType; }

    public void setRepeatType(Integer repeatType) { this.repeatType = repeatType; }

    public Integer getPriorityleve() { return priorityleve; }

    public void setPriorityleve(Integer priorityleve) { this.priorityleve = priorityleve; }

    public String getPriorityContent() { return priorityContent; }

    public void setPriorityContent(String priorityContent) { this.priorityContent = priorityContent; }

    public String getProjectName() { return projectName; }

    public void setProjectName(String projectName) { this.projectName = projectName; }

    public Integer getIconLevel() { return iconLevel; }

    public void setIconLevel(Integer iconLevel) { this.iconLevel = iconLevel; }

    public Integer getIconColorLevel() { return iconColorLevel; }

    public void setIconColorLevel(Integer iconColorLevel) { this.iconColorLevel = iconColorLevel; }

    public String getChildTasks() { return childTasks; }

    public void setChildTasks(String childTasks) { this.childTasks = childTasks; }

    public boolean isWaitTransact() { return isWaitTransact; }

    public void setWaitTransact(boolean waitTransact) { isWaitTransact = waitTransact; }

    public String getImages() { return images; }

    public void setImages(String images) { this.images = images; }

    public boolean isPostpone() { return isPostpone; }

    public void setPostpone(boolean postpone) { isPostpone = postpone; }

    public String getMonthViewBackground() { return monthViewBackground; }

    public void setMonthViewBackground(String monthViewBackground) { this.monthViewBackground = monthViewBackground; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark; }

    public boolean isComplate() { return isComplate; }

    public void setComplate(boolean complate) { isComplate = complate; }

    public Long getCreatTime() { return creatTime; }

    public void setCreatTime(Long creatTime) { this.creatTime = creatTime; }
}
