package com.xd.clear.photosynthesis.bean;

/**
 * A subtask of a schedule, stored in the schedule's childTasks column as JSON.
 */
public class MRChildTaskBean {
    private String taskName;
    private boolean isComplate;

    public MRChildTaskBean(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public boolean isComplate() {
        return isComplate;
    }

    public void setComplate(boolean complate) {
        isComplate = complate;
    }
}
