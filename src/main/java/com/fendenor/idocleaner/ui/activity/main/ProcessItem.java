package com.fendenor.idocleaner.ui.activity.main;

/** A running app: package name, label, memory in KB, and whether it counts to the total. */
public class ProcessItem {
    private String packageName;
    private String label;
    private int memory;
    private boolean counted;

    public ProcessItem(String packageName, String label, int memory, boolean counted) {
        this.packageName = packageName;
        this.label = label;
        this.memory = memory;
        this.counted = counted;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public int getMemory() {
        return memory;
    }

    public boolean isCounted() {
        return counted;
    }
}
