package com.fendadex.obberen.pad.bean;

/**
 * The "signDto" part of a signed upload: the upload code, and the file's name, extension and
 * mime type, sent as JSON beside the file.
 */
public class SignDtoBean {
    private String code;
    private String name;
    private String ext;
    private String mime;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
