/*
 * Aggregates a driver's profile in one serializable bean, with accessors that pass values straight
 * through. It holds avatar, name, mobile, two certification flags, evaluation and notice counts,
 * join time, scores, titles, performance figures, and nested Account and BankAccount beans.
 * toString gives a one-line summary.
 */
package com.lanrono.driver.Entity;

import java.io.Serializable;

public class PersonInfo implements Serializable{
	private String Head;
	private String Name;
	private String Mobile;
	private boolean IsRenZhengCar;
	private boolean IsRenZhengDriver;
	private int Eval;
	private int NoticeCount;
	private String Time;//加入拼车的时间
	/**
	 * The field is named Account, like its type. Java keeps variable and type names in separate
	 * namespaces, so getAccount still returns the Account type.
	 */
	private Account Account;
	/**
	 * Score, ChaScore and the two title fields are strings, so any numeric comparison needs
	 * parsing first.
	 */
	private String Score;
	private String Title;
	private String ChaScore;
	private String Chatitle;
	private String SuccessRate;//接单成功率
	private String AvgResponse;//平均响应时间
	/**
	 * Unlike its neighbours, this field starts lowercase; its accessors are still getBankAccount
	 * and setBankAccount.
	 */
	private BankAccount bankAccount;
	public Account getAccount() {
		return Account;
	}
	public String getAvgResponse() {
		return AvgResponse;
	}
	public BankAccount getBankAccount() {
		return bankAccount;
	}
	public String getChaScore() {
		return ChaScore;
	}
	public String getChatitle() {
		return Chatitle;
	}
	public int getEval() {
		return Eval;
	}
	public String getHead() {
		return Head;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public int getNoticeCount() {
		return NoticeCount;
	}
	public String getScore() {
		return Score;
	}
	public String getSuccessRate() {
		return SuccessRate;
	}
	public String getTime() {
		return Time;
	}
	public String getTitle() {
		return Title;
	}
	public boolean isIsRenZhengCar() {
		return IsRenZhengCar;
	}
	public boolean isIsRenZhengDriver() {
		return IsRenZhengDriver;
	}
	public void setAccount(Account account) {
		this.Account = account;
	}
	public void setAvgResponse(String avgResponse) {
	this.AvgResponse = avgResponse;
	}
	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}
	public void setChaScore(String chaScore) {
	this.ChaScore = chaScore;
	}
	public void setChatitle(String chatitle) {
	this.Chatitle = chatitle;
	}
	public void setEval(int eval) {
		this.Eval = eval;
	}
	public void setHead(String head) {
		this.Head = head;
	}
	public void setIsRenZhengCar(boolean isRenZhengCar) {
	this.IsRenZhengCar = isRenZhengCar;
	}
	public void setIsRenZhengDriver(boolean isRenZhengDriver) {
	this.IsRenZhengDriver = isRenZhengDriver;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public void setNoticeCount(int noticeCount) {
		this.NoticeCount = noticeCount;
	}
	public void setScore(String score) {
		this.Score = score;
	}
	public void setSuccessRate(String successRate) {
		this.SuccessRate = successRate;
	}
	public void setTime(String time) {
		this.Time = time;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	@Override
	public String toString() {
		// The nested Account and bankAccount print through their own toString, which neither class
		// overrides, so they show as class name and hash code, or as "null". The two certification
		// flags, SuccessRate and AvgResponse are left out.
		return "PersonInfo [Head=" + Head + ", Name=" + Name + ", Mobile="
				+ Mobile + ", Eval=" + Eval + ", NoticeCount=" + NoticeCount
				+ ", Time=" + Time + ", Account=" + Account + ", bankAccount="
				+ bankAccount + ", Score=" + Score + ", Title=" + Title
				+ ", ChaScore=" + ChaScore + ", Chatitle=" + Chatitle + "]";
	}

}
