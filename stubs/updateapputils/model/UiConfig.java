// Stand-in for UpdateAppUtils' model.UiConfig (library not served): the look of the update dialog.
// uiType "PLENTIFUL" shows the logo above the title; the others show text and buttons only.
package model;

public class UiConfig {

    private String uiType = "SIMPLE";
    private Integer contentTextColor;
    private Integer updateLogoImgRes;
    private Integer updateBtnBgRes;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiType() {
        return uiType;
    }

    public void setContentTextColor(Integer contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public Integer getContentTextColor() {
        return contentTextColor;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateBtnBgRes(Integer updateBtnBgRes) {
        this.updateBtnBgRes = updateBtnBgRes;
    }

    public Integer getUpdateBtnBgRes() {
        return updateBtnBgRes;
    }
}
