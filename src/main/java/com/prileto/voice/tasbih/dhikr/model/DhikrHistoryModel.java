/*
 * Mutable holder for one dhikr record made of fourteen String fields: id, name, tasbih and dhikr
 * types, the dhikr text, goal and completed values, a goal-completed flag, and separate time, date
 * and combined time-date values for when it started and was last updated. One constructor fills
 * every field including id. The other fills all but id, which stays null until setId is called.
 * The getters and setters only read and write the fields, with no parsing or checks.
 */
package com.prileto.voice.tasbih.dhikr.model;

public class DhikrHistoryModel {
    /**
     * The fields are package-private, so code in this package can change them without the setters.
     * Numeric-looking values such as goal and completed, and the isGoalCompleted flag, are plain
     * strings that callers must parse.
     */
    String
            id,
            name,
            tasbihType,
            isGoalCompleted,
            dhikrType,
            dhikrText,
            goal,
            completed,
            startedTime,
            startedDate,
            startedTimeDate,
            updatedTime,
            updatedDate,
            updatedTimeDate;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile and land
     * in the wrong fields; keep calls in the declared order.
     */
    public DhikrHistoryModel(
            String id,
            String name,
            String tasbihType,
            String isGoalCompleted,
            String dhikrType,
            String dhikrText,
            String goal,
            String completed,
            String startedTime,
            String startedDate,
            String startedTimeDate,
            String updatedTime,
            String updatedDate,
            String updatedTimeDate) {
        this.id = id;
        this.name = name;
        this.tasbihType = tasbihType;
        this.isGoalCompleted = isGoalCompleted;
        this.dhikrType = dhikrType;
        this.dhikrText = dhikrText;
        this.goal = goal;
        this.completed = completed;
        this.startedTime = startedTime;
        this.startedDate = startedDate;
        this.startedTimeDate = startedTimeDate;
        this.updatedTime = updatedTime;
        this.updatedDate = updatedDate;
        this.updatedTimeDate = updatedTimeDate;
    }

    /**
     * Same parameter order as the full constructor without its first argument; id is left null
     * here.
     */
    public DhikrHistoryModel(
            String name,
            String tasbihType,
            String isGoalCompleted,
            String dhikrType,
            String dhikrText,
            String goal,
            String completed,
            String startedTime,
            String startedDate,
            String startedTimeDate,
            String updatedTime,
            String updatedDate,
            String updatedTimeDate) {
        this.name = name;
        this.tasbihType = tasbihType;
        this.isGoalCompleted = isGoalCompleted;
        this.dhikrType = dhikrType;
        this.dhikrText = dhikrText;
        this.goal = goal;
        this.completed = completed;
        this.startedTime = startedTime;
        this.startedDate = startedDate;
        this.startedTimeDate = startedTimeDate;
        this.updatedTime = updatedTime;
        this.updatedDate = updatedDate;
        this.updatedTimeDate = updatedTimeDate;
    }

    /**
     * Returns null for an object built with the id-less constructor unless setId was called
     * afterwards.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTasbihType() {
        return tasbihType;
    }

    public void setTasbihType(String tasbihType) {
        this.tasbihType = tasbihType;
    }

    /**
     * The raw string is returned as stored; nothing here turns it into a boolean.
     */
    public String getIsGoalCompleted() {
        return isGoalCompleted;
    }

    public void setIsGoalCompleted(String isGoalCompleted) {
        this.isGoalCompleted = isGoalCompleted;
    }

    public String getDhikrType() {
        return dhikrType;
    }

    public void setDhikrType(String dhikrType) {
        this.dhikrType = dhikrType;
    }

    public String getDhikrText() {
        return dhikrText;
    }

    public void setDhikrText(String dhikrText) {
        this.dhikrText = dhikrText;
    }

    /**
     * goal and completed are strings, so compare them only after parsing: as text,
     * "9".compareTo("10") is positive even though 9 is less than 10.
     */
    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getStartedTime() {
        return startedTime;
    }

    public void setStartedTime(String startedTime) {
        this.startedTime = startedTime;
    }

    public String getStartedDate() {
        return startedDate;
    }

    public void setStartedDate(String startedDate) {
        this.startedDate = startedDate;
    }

    /**
     * The combined value is stored on its own, and nothing here keeps it in step with startedTime
     * and startedDate; the same holds for the three updated fields.
     */
    public String getStartedTimeDate() {
        return startedTimeDate;
    }

    public void setStartedTimeDate(String startedTimeDate) {
        this.startedTimeDate = startedTimeDate;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedTimeDate() {
        return updatedTimeDate;
    }

    public void setUpdatedTimeDate(String updatedTimeDate) {
        this.updatedTimeDate = updatedTimeDate;
    }
}
