package com.prileto.voice.tasbih.dhikr.model;

/**
 * Element type of the analytics list that AnalyticsHelper.setAnalytics accepts; nothing reads a
 * member of it yet.
 */
public class AnalyticsModel {
}
