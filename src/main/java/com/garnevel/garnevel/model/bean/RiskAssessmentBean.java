/*
 * Mutable holder for three risk-assessment values, all kept as strings, so a caller that compares
 * the score or amount numerically must parse them first and handle null when a value was never
 * set.
 */
package com.garnevel.garnevel.model.bean;

public class RiskAssessmentBean {
    private String riskAssessScore;
    private String riskAssessRank;
    private String limitInvestAmount;

    public String getRiskAssessScore() {
        return riskAssessScore;
    }

    public void setRiskAssessScore(String riskAssessScore) {
        this.riskAssessScore = riskAssessScore;
    }

    public String getRiskAssessRank() {
        return riskAssessRank;
    }

    public void setRiskAssessRank(String riskAssessRank) {
        this.riskAssessRank = riskAssessRank;
    }

    public String getLimitInvestAmount() {
        return limitInvestAmount;
    }

    public void setLimitInvestAmount(String limitInvestAmount) {
        this.limitInvestAmount = limitInvestAmount;
    }
}
