/*
 * Data holder that Gson fills from the server's staff JSON by matching each JSON key to a field of
 * the same name, which is why the fields keep the server's underscored names. Only name,
 * designation, image, description and url have getters; the other fields have setters only.
 */
package com.fenvarix.cappolabrokawartofhair;

/** One staff member as the salon server sends it (read by SpaHome.getStaff2 and Staff2List). */
public class Staff2Obj {
    /**
     * Gson writes these fields directly by reflection rather than through the setters, so renaming
     * a field stops its JSON key from being read.
     */
    private String staff_id, name, designation, image, description;
    /**
     * Four product name and product pairs, one field per JSON key.
     */
    private String product1_name, product1, product2_name, product2, product3_name, product3, product4_name, product4;
    /**
     * Every value is a String, so a number sent for staff_order arrives as its text, 3 becoming
     * '3'.
     */
    private String staff_order, email, password, phone, status, gallery_url, url, hours, staff_services;

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    /**
     * Staff2 joins this into its text, so a missing name shows as the word 'null'.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * Staff2 passes this as-is to ScreenActivity.showImage.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProduct1_name(String product1_name) {
        this.product1_name = product1_name;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public void setProduct2_name(String product2_name) {
        this.product2_name = product2_name;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public void setProduct3_name(String product3_name) {
        this.product3_name = product3_name;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public void setProduct4_name(String product4_name) {
        this.product4_name = product4_name;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public void setStaff_order(String staff_order) {
        this.staff_order = staff_order;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGallery_url(String gallery_url) {
        this.gallery_url = gallery_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setStaff_services(String staff_services) {
        this.staff_services = staff_services;
    }
}
