/*
 * Holds one question row as read by MyDatabase.getQuestionByLevel, set only by the constructor.
 * correctAnswer repeats the text of one of the four answers rather than naming a letter, as
 * MyDatabaseTest checks.
 */
package com.midevel.quizwar.Model;

/**
 * One question of a level: the text, its four answers and the text of the right one.
 */
public class Question {
    private String question,answerA,answerB,answerC,answerD,correctAnswer;

    public Question(String question, String answerA, String answerB, String answerC, String answerD, String correctAnswer) {
        this.question = question;
        this.answerA = answerA;
        this.answerB = answerB;
        this.answerC = answerC;
        this.answerD = answerD;
        this.correctAnswer = correctAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerA() {
        return answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }
}
