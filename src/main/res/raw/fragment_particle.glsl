precision mediump float;
uniform sampler2D u_Texture;
uniform float u_Alpha;
uniform int u_IsColor;
varying vec2 v_TexCoords;

void main() {
    if (u_IsColor == 1) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, u_Alpha);
    } else {
        vec4 color = texture2D(u_Texture, v_TexCoords);
        gl_FragColor = vec4(color.rgb, color.a * u_Alpha);
    }
}
