package com.fendadex.obberen.pad.bean;

public class MyTaskBean {
}
