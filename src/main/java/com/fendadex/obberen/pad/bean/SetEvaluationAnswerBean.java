package com.fendadex.obberen.pad.bean;

/**
 * A body or answer of the API (see its request interface).
 */
public class SetEvaluationAnswerBean {
}
