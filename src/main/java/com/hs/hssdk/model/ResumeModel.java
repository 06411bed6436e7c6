/*
 * Holds one resume as a standalone bean rather than a response wrapper, with public fields that
 * mirror RSResume.Resume but use arrays for projects, authenticated projects and skills. Each
 * field also has a plain getter and setter, toString renders every field on one line, and getbase
 * parses a JSON string into a fresh ResumeModel with Gson.
 */
package com.hs.hssdk.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResumeModel {

    /**
     * Gson maps JSON keys onto these public fields by their exact names, capitalisation included,
     * so the accessors below are not needed for parsing.
     */
    public int ID;
    public String Title;
    public String Name;
    public String Gender;
    public String College;
    public String Address;
    public String Phone;
    public String Email;
    public String Specialty;
    public String Major;
    public String Award;
    public String Hobby;
    /**
     * These three arrays stay null when the JSON lacks them, and toString needs all three to be
     * set.
     */
    public Project[] Project;
    public AuthenticateProject[] AuthenticateProject;
    public Skill[] Skill;
    public String WorkTime;
    public String Appraise;
    public String Time;
    public String JobIntension;

    /**
     * Calls toString on Project, AuthenticateProject and Skill directly, so it throws
     * NullPointerException if any of them is null; null string fields print as "null".
     */
    @Override
    public String toString() {
        return "ResumeModel [ID=" + ID + ", Title=" + Title + ", Name=" + Name + ", Gender=" + Gender + ", College="
                + College + ", Address=" + Address + ", Phone=" + Phone + ", Email=" + Email + ", Specialty="
                + Specialty + ", Major=" + Major + ", Award=" + Award + ", Hobby=" + Hobby + ", Projects="
                + Project.toString() + ", AuthenticateProjects=" + AuthenticateProject.toString() + ", Skills="
                + Skill.toString() + ", WorkTime=" + WorkTime + ", Appraise=" + Appraise + ", Time=" + Time
                + ", JobIntension=" + JobIntension + "]";
    }

    /**
     * The accessors read and write the public fields with no checks or copies, so a setter stores
     * the caller's own array and later changes to that array show through.
     */
    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getCollege() {
        return College;
    }

    public void setCollege(String college) {
        College = college;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getMajor() {
        return Major;
    }

    public void setMajor(String major) {
        Major = major;
    }

    public String getAward() {
        return Award;
    }

    public void setAward(String award) {
        Award = award;
    }

    public String getHobby() {
        return Hobby;
    }

    public void setHobby(String hobby) {
        Hobby = hobby;
    }

    public Project[] getProjects() {
        return Project;
    }

    public void setProject(Project[] projects) {
        Project = projects;
    }

    public AuthenticateProject[] getAuthenticateProjects() {
        return AuthenticateProject;
    }

    public void setAuthenticateProjects(AuthenticateProject[] authenticateProjects) {
        AuthenticateProject = authenticateProjects;
    }

    public Skill[] getSkill() {
        return Skill;
    }

    public void setSkills(Skill[] skills) {
        Skill = skills;
    }

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String workTime) {
        WorkTime = workTime;
    }

    public String getAppraise() {
        return Appraise;
    }

    public void setAppraise(String appraise) {
        Appraise = appraise;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getJobIntension() {
        return JobIntension;
    }

    public void setJobIntension(String jobIntension) {
        JobIntension = jobIntension;
    }

    /**
     * Here ProjectID is a String, while AuthenticateProject and RSResume's Project use int.
     */
    public class Project {
        public String ProjectID;
        public String StartTime;
        public String EndTime;
        public String Introduce;
        public boolean IsAuthenticate;
    }

    public class AuthenticateProject {
        public int ProjectID;
        public String StartTime;
        public String EndTime;
        public String Introduce;
        public boolean IsAuthenticate;
    }

    public class Skill {
        public String Name;
        public String Value;
    }

    /**
     * Neither reads nor changes this object; it builds a new Gson and returns a new ResumeModel
     * parsed from json, so it can be called on any instance, as in new
     * ResumeModel().getbase(text).
     */
    public ResumeModel getbase(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass records ResumeModel as the target type; for this
        // non-generic class that is the same as passing ResumeModel.class.
        Type type = new TypeToken<ResumeModel>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
