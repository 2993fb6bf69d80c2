package com.xd.clear.photosynthesis.bean;

/**
 * A project a schedule can belong to: its name, icon level, colour level (drawable levels) and
 * whether it is the selected one. id is the creation time of a custom project, 0 for built-ins.
 */
public class MRProjectListBean {
    private String projectName;
    private int iconLevel;
    private int iconColorLevel;
    private boolean isCheck;
    private long id;

    public MRProjectListBean(String projectName, int iconLevel, int iconColorLevel) {
        this(projectName, iconLevel, iconColorLevel, false);
    }

    public MRProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean isCheck) {
        this(projectName, iconLevel, iconColorLevel, isCheck, 0L);
    }

    public MRProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean isCheck, long id) {
        this.projectName = projectName;
        this.iconLevel = iconLevel;
        this.iconColorLevel = iconColorLevel;
        this.isCheck = isCheck;
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getIconLevel() {
        return iconLevel;
    }

    public void setIconLevel(int iconLevel) {
        this.iconLevel = iconLevel;
    }

    public int getIconColorLevel() {
        return iconColorLevel;
    }

    public void setIconColorLevel(int iconColorLevel) {
        this.iconColorLevel = iconColorLevel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getId() {
        return id;
    }
}
