/*
 * Describes a response whose Result is an array of resumes, each with personal details, free-text
 * sections and lists of projects, authenticated projects and skills; it adds no methods beyond
 * RSBase.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;

public class RSResume extends RSBase<RSResume.Resume[]>{
    public class Resume {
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
         * The nested sections are ArrayLists here, whereas ResumeModel keeps the same sections as
         * arrays.
         */
        public ArrayList<Project> Project;
        public ArrayList<AuthenticateProject> AuthenticateProject;
        public ArrayList<Skill> Skill;
        public String WorkTime;
        public String Appraise;
        public String Time;
        public String JobIntension;

        public class Project {
            public int ProjectID;
            public String StartTime;
            public String EndTime;
            public String Introduce;
            public boolean IsAuthenticate;
        }

        /**
         * AuthenticateProject has the same fields as Project but is a separate type, so a value of
         * one cannot be assigned to the other.
         */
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
    }

}
