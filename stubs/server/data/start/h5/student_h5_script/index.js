// The H5 home page's entry script (the page itself is not part of this repository).
console.log("student_h5_script 1.0");
